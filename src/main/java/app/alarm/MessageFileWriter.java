package app.alarm;

import com.libs.play.Class_0604_MessageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class MessageFileWriter {

	/**
	 * Saves the messages to the given file.
	 *
	 * @param messages
	 *            the messages
	 * @param msg_filename
	 *            the msg_filename
	 * @return true, if successful
	 */
	public static boolean saveMessages(String msg_filename, List<Class_0604_MessageInfo> messages) {
		File file = new File(msg_filename);
		boolean ret = false;
		OutputStreamWriter osw = null;
		try {
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			osw = new OutputStreamWriter(fos);
			ret = AlarmXmlWriter.writeAlarms(messages, osw);
		} catch (Exception e) {
			System.out.println("保存记录出错");
			e.printStackTrace();
		} finally {
			if (osw != null) { // 关闭流
				try {
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 保存Ptz步长.
	 *
	 * @param step
	 *            the step
	 * @param ptz_filename
	 *            the ptz_filename
	 */
	public static void savePtzStep(int step, String ptz_filename) {
		try {
			File file = new File(ptz_filename);
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			AlarmXmlWriter.writePtzStep(step, osw);
			osw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
