/*
 * Reply model for device storage: operation, request type and result codes wrap a ValueBean with
 * total size, remaining space, enable, state, type and child count, plus a list of disks that each
 * give a serial number, size and remaining space. The reply, its ValueBean and each DiskBean all
 * extend the shared command base class, and every accessor just stores or returns one field.
 */
package com.rensatra.app.json;

import com.rensatra.app.json.baseCommand.Class_0604_BaseCommandModel;

import java.util.List;

public class Class_0604_DevStorageInfo extends Class_0604_BaseCommandModel {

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

    public static class ValueBean extends Class_0604_BaseCommandModel {

        /**
         * Sizes are ints, capping them at 2147483647 in whatever unit the sender uses.
         */
        private int Storage_Size;
        private int Enable;
        private int Storage_Remain;
        private int Storage_State;
        private int Storage_Type;
        /**
         * An int stored on its own; nothing keeps it equal to the size of the disk list.
         */
        private int Child;
        /**
         * Lowercase unlike the other fields, and null until set.
         */
        private List<DiskBean> disk;

        public int getStorage_Size() {
            return Storage_Size;
        }

        public int getEnable() {
            return Enable;
        }

        public int getStorage_Remain() {
            return Storage_Remain;
        }

        public int getStorage_State() {
            return Storage_State;
        }

        public int getStorage_Type() {
            return Storage_Type;
        }

        public int getChild() {
            return Child;
        }

        public List<DiskBean> getDisk() {
            return disk;
        }

        public void setStorage_Size(int Storage_Size) {
            this.Storage_Size = Storage_Size;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public void setStorage_Remain(int Storage_Remain) {
            this.Storage_Remain = Storage_Remain;
        }

        public void setStorage_State(int Storage_State) {
            this.Storage_State = Storage_State;
        }

        public void setStorage_Type(int Storage_Type) {
            this.Storage_Type = Storage_Type;
        }

        /**
         * The parameter is the lowercase child, so the assignment reaches the capitalized field
         * without this.
         */
        public void setChild(int child) {
            Child = child;
        }

        public void setDisk(List<DiskBean> disk) {
            this.disk = disk;
        }

        /**
         * Per-disk sizes mirror the totals' fields, but nothing here adds them up into
         * Storage_Size or Storage_Remain.
         */
        public static class DiskBean extends Class_0604_BaseCommandModel {

            private int Serial_No;
            private int Storage_Size;
            private int Storage_Remain;

            public int getSerial_No() {
                return Serial_No;
            }

            public int getStorage_Size() {
                return Storage_Size;
            }

            public int getStorage_Remain() {
                return Storage_Remain;
            }

            public void setSerial_No(int Serial_No) {
                this.Serial_No = Serial_No;
            }

            public void setStorage_Size(int Storage_Size) {
                this.Storage_Size = Storage_Size;
            }

            public void setStorage_Remain(int Storage_Remain) {
                this.Storage_Remain = Storage_Remain;
            }
        }
    }
}
