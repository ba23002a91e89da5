/*
 * Holds an alarm-configuration reply: three integer header fields plus a ValueBean with one
 * channel's alarm switches and times, a list of per-week time sections and a list of Integer
 * region values. The classes only store values. No setter checks ranges, every int reads 0 and
 * every reference reads null until set. Both lists are kept and returned by reference, so a caller
 * who edits a returned list edits the bean itself.
 */
package com.rensatra.app.json;

import com.rensatra.app.json.baseCommand.Class_0604_BaseCommandModel;

import java.io.Serializable;
import java.util.List;

/**
 * Header fields come first and the payload sits in Value; readers should check Value and its lists
 * for null, since nothing here fills them in.
 */
public class RepGetAlarm extends Class_0604_BaseCommandModel{

	private int Operation;
	private int Request_Type;
	private int Result;
	private ValueBean Value;
	public int getOperation() {
		return Operation;
	}
	public int getRequest_Type() {
		return Request_Type;
	}
	public int getResult() {
		return Result;
	}
	public ValueBean getValue() {
		return Value;
	}
	public void setOperation(int Operation) {
		this.Operation = Operation;
	}
	public void setRequest_Type(int Request_Type) {
		this.Request_Type = Request_Type;
	}
	public void setResult(int Result) {
		this.Result = Result;
	}
	public void setValue(ValueBean Value) {
		this.Value = Value;
	}

	/**
	 * Java serialization of a ValueBean also writes both lists, so it succeeds only if the
	 * concrete List objects stored here and their elements are serializable; WeekSectBean
	 * implements Serializable for that reason, and Integer already does.
	 */
	public static class ValueBean implements Serializable {

		private int Alarm_Interval;
		private int Channel;
		private int Enable;
		private int Enable_Beep;
		private int Enable_Human;
		private int Enable_Out;
		private int Enable_Phone;
		private int Enable_Record;
		private int End_Time;
		private int Level;
		private int Out_Time;
		private int Prerecorded;
		private int Record_Time;
		private int Start_Time;
		/**
		 * Each entry has its own Enable, Start_Time and End_Time beside the channel-wide
		 * Start_Time and End_Time above; nothing in this class relates or checks the two levels.
		 */
		private List<WeekSectBean> Week_Sect;
		private List<Integer> Region;

		public int getAlarm_Interval() {
			return Alarm_Interval;
		}

		public int getChannel() {
			return Channel;
		}

		public int getEnable() {
			return Enable;
		}

		public int getEnable_Beep() {
			return Enable_Beep;
		}

		public int getEnable_Human() {
			return Enable_Human;
		}

		public int getEnable_Out() {
			return Enable_Out;
		}

		public int getEnable_Phone() {
			return Enable_Phone;
		}

		public int getEnable_Record() {
			return Enable_Record;
		}

		public int getEnd_Time() {
			return End_Time;
		}

		public int getLevel() {
			return Level;
		}

		public int getOut_Time() {
			return Out_Time;
		}

		public int getPrerecorded() {
			return Prerecorded;
		}

		public int getRecord_Time() {
			return Record_Time;
		}

		public int getStart_Time() {
			return Start_Time;
		}

		public List<WeekSectBean> getWeek_Sect() {
			return Week_Sect;
		}

		public void setAlarm_Interval(int Alarm_Interval) {
			this.Alarm_Interval = Alarm_Interval;
		}

		public void setChannel(int Channel) {
			this.Channel = Channel;
		}

		public void setEnable(int Enable) {
			this.Enable = Enable;
		}

		public void setEnable_Beep(int Enable_Beep) {
			this.Enable_Beep = Enable_Beep;
		}

		public void setEnable_Human(int Enable_Human) {
			this.Enable_Human = Enable_Human;
		}

		public void setEnable_Out(int Enable_Out) {
			this.Enable_Out = Enable_Out;
		}

		public void setEnable_Phone(int Enable_Phone) {
			this.Enable_Phone = Enable_Phone;
		}

		public void setEnable_Record(int Enable_Record) {
			this.Enable_Record = Enable_Record;
		}

		public void setEnd_Time(int End_Time) {
			this.End_Time = End_Time;
		}

		public void setLevel(int Level) {
			this.Level = Level;
		}

		public void setOut_Time(int Out_Time) {
			this.Out_Time = Out_Time;
		}

		public void setPrerecorded(int Prerecorded) {
			this.Prerecorded = Prerecorded;
		}

		public void setRecord_Time(int Record_Time) {
			this.Record_Time = Record_Time;
		}

		public void setStart_Time(int Start_Time) {
			this.Start_Time = Start_Time;
		}

		public void setWeek_Sect(List<WeekSectBean> Week_Sect) {
			this.Week_Sect = Week_Sect;
		}

		public List<Integer> getRegion() {
			return Region;
		}

		/**
		 * The parameter is lowercase, so the capitalised field is assigned directly without a this
		 * qualifier.
		 */
		public void setRegion(List<Integer> region) {
			Region = region;
		}

		/**
		 * This WeekSectBean is separate from the one nested in VideoPlanInfo: it has the same
		 * simple name but flat int fields and uses Java serialization instead of Parcel.
		 */
		public static class WeekSectBean implements Serializable{

			private int Enable;
			private int End_Time;
			private int Start_Time;
			private int Week;

			public int getEnable() {
				return Enable;
			}

			public int getEnd_Time() {
				return End_Time;
			}

			public int getStart_Time() {
				return Start_Time;
			}

			public int getWeek() {
				return Week;
			}

			public void setEnable(int Enable) {
				this.Enable = Enable;
			}

			public void setEnd_Time(int End_Time) {
				this.End_Time = End_Time;
			}

			public void setStart_Time(int Start_Time) {
				this.Start_Time = Start_Time;
			}

			public void setWeek(int Week) {
				this.Week = Week;
			}
		}
	}
}
