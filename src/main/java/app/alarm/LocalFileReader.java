package app.alarm;

import com.libs.play.Class_0604_MessageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalFileReader {
	/**
	 * Reads the saved messages; creates the file if it does not exist.
	 *
	 * @param msgFileName
	 * @return
	 */
	public static List<Class_0604_MessageInfo> readMessages(String msgFileName) {
		try {
			File configFile = new File(msgFileName);
			if (configFile.exists())
				return ConfigXmlParser.parseEvents(new FileInputStream(configFile));
			configFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();

		}
		return new ArrayList<Class_0604_MessageInfo>();
	}

	/**
	 * Reads the PTZ step, 5 by default; creates the file if it does not exist.
	 *
	 * @param ptzFileName
	 * @return
	 */
	public static int readPtzStep(String ptzFileName) {
		int result = 5;
		try {
			File configFile = new File(ptzFileName);
			if (!configFile.exists())
				configFile.createNewFile();
			else
				result = ConfigXmlParser.parsePtzStep(new FileInputStream(configFile));
		} catch (IOException e1) {

		}
		return result;
	}
}
