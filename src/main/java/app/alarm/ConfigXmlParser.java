/*
 * Reads local configuration from three sources: a string meta-data value from the app's manifest,
 * a PTZ step number from an XML file, and a list of alarm messages from another XML file. Each XML
 * reader builds a DOM from the given stream and walks the child elements of the matching container
 * tags. A bad value or a bad file gives a default result rather than an exception. The stream
 * passed in is closed before either reader returns, so the caller must not reuse it.
 */
package app.alarm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.libs.play.Class_0604_MessageInfo;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Description:本地配置文件解析类
 * </p>
 * 
 */
public class ConfigXmlParser {


	/**
	 * 读取AndroidManifest.xml中设置的meta-data值
	 * 
	 * @param context
	 *            当前上下文对象
	 * @param name
	 *            name元名
	 * @return 返回的值
	 */
	public static String getMetaDataString(Context context, String name) {
		String str = null;

		// Returns null without any lookup when context is null or name is empty; name itself must
		// be non-null because equals is called on it.
		if ((context != null) && (!name.equals(""))) {
			try {
				PackageManager pm = context.getPackageManager();

				if (pm != null) {
					// The GET_META_DATA flag is needed here; without it the metaData field of the
					// returned info is left null.
					ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

					if (ai != null) {
						Bundle bundle = ai.metaData;

						if (bundle != null) {
							// getString returns null both when the key is absent and when its
							// value is not a string, for example a numeric meta-data value.
							str = bundle.getString(name);
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * 解析PTZ的配置
	 * 
	 * @param fis
	 * @return
	 */
	public static int parsePtzStep(FileInputStream fis) {
		// 5 is the step returned when there is no ptzStep element, when the XML can't be parsed,
		// or when the value is not a number.
		int result = 5;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document doc = builder.parse(fis);
			Element root = doc.getDocumentElement();
			// Searches the whole document, so LocalConfig may be the root or nested deeper; only
			// the direct ptzStep children of LocalConfig are read.
			NodeList nodes = doc.getElementsByTagName("LocalConfig");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element msgNode = (Element) node;
					NodeList childNodes = msgNode.getChildNodes();
					for (int j = 0; j < childNodes.getLength(); j++) {
						Node child = childNodes.item(j);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							Element element = (Element) child;
							if ("ptzStep".equals(element.getNodeName())) {
								try {
									// Each ptzStep found overwrites result, so when there are
									// several the last one in document order wins;
									// <ptzStep>3</ptzStep><ptzStep>8</ptzStep> yields 8.
									result = Integer.parseInt(element.getFirstChild().getNodeValue());
								} catch (Exception ex) {
									// An empty element (no first child, so getNodeValue fails on
									// null) or text such as "abc" returns 5 at once; the finally
									// block still closes the stream.
									return 5;
								}
							}
						}
					}
				}
			}
			fis.close();
		} catch (Exception e) {
			// Malformed XML or a read failure also yields 5.
			result = 5;
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 解析告警的配置
	 * 
	 * @param fis
	 * @return
	 */
	public static ArrayList<Class_0604_MessageInfo> parseEvents(FileInputStream fis) {
		// If the XML is malformed, parse throws before any event is added, so an empty list is
		// returned.
		ArrayList<Class_0604_MessageInfo> list = new ArrayList<Class_0604_MessageInfo>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document doc = builder.parse(fis);
			Element root = doc.getDocumentElement();
			// Matches Event elements at any depth below the root element, but not the root itself.
			NodeList nodes = root.getElementsByTagName("Event");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				Class_0604_MessageInfo msg = new Class_0604_MessageInfo();
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element msgNode = (Element) node;
					NodeList childNodes = msgNode.getChildNodes();
					// Unknown child tags are skipped; if a tag repeats within one Event, the later
					// value overwrites the earlier one.
					for (int j = 0; j < childNodes.getLength(); j++) {
						Node child = childNodes.item(j);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							Element element = (Element) child;
							if ("Name".equals(element.getNodeName())) {
								try {
									msg.setName(element.getFirstChild().getNodeValue());
								} catch (Exception ex) {
									msg.setName("");
								}
							} else if ("Type".equals(element.getNodeName())) {
								try {
									// A missing or non-numeric Type becomes -1; for example, "x"
									// fails parseInt and lands in the catch.
									msg.setType(Integer.parseInt(element.getFirstChild().getNodeValue()));
								} catch (Exception ex) {
									msg.setType(-1);
								}
							} else if ("Message".equals(element.getNodeName())) {
								try {
									msg.setMessage(element.getFirstChild().getNodeValue());
								} catch (Exception ex) {
									msg.setMessage("");
								}
							} else if ("Time".equals(element.getNodeName())) {
								try {
									msg.setTime(element.getFirstChild().getNodeValue());
								} catch (Exception ex) {
									msg.setTime("");
								}
							} else if ("ID".equals(element.getNodeName())) {
								try {
									msg.setId(element.getFirstChild().getNodeValue());
								} catch (Exception ex) {
									msg.setId("");
								}
							} else if ("AlarmId".equals(element.getNodeName())) {
								try {
									msg.setAlarmId(element.getFirstChild().getNodeValue());
								} catch (Exception ex) {
									msg.setAlarmId("");
								}
							} else if ("New".equals(element.getNodeName())) {
								try {
									// parseBoolean gives true only for "true" in any letter case;
									// any other text gives false, and an empty element gives false
									// through the catch.
									msg.setNew(Boolean.parseBoolean(element.getFirstChild().getNodeValue()));
								} catch (Exception ex) {
									msg.setNew(false);
								}
							}
						}
					}
					// Every Event is added even if it has none of the known children; unset fields
					// keep the message object's own initial values.
					list.add(msg);
				}
			}
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return list;
	}
}
