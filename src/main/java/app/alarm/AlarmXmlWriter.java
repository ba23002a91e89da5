/*
 * Writes alarm messages and a PTZ step setting as UTF-8 XML documents through Android's pull
 * serializer into a writer the caller supplies and closes. writeAlarms emits one Event element per
 * message under an Events root, each with ID, AlarmId, Name, Type, Message, Time and New children.
 * writePtzStep emits a LocalConfig root holding one ptzStep value.
 */
package app.alarm;

import android.util.Xml;

import com.libs.play.Class_0604_MessageInfo;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class AlarmXmlWriter {
    public static boolean writeAlarms(List<Class_0604_MessageInfo> list, OutputStreamWriter out)
            throws IllegalArgumentException, IllegalStateException, IOException {
        try {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(out);
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag(null, "Events");

        // An empty list still produces a well-formed document with an empty Events root.
        for (Class_0604_MessageInfo message : list) {
            xmlSerializer.startTag(null, "Event");

            xmlSerializer.startTag("", "ID");
            xmlSerializer.text(String.valueOf(message.getId()));
            xmlSerializer.endTag("", "ID");

            xmlSerializer.startTag("", "AlarmId");
            xmlSerializer.text(String.valueOf(message.getAlarmId()));
            xmlSerializer.endTag("", "AlarmId");

            xmlSerializer.startTag("", "Name");
            // If getName returns null, String.valueOf writes the text null, so a reader gets that
            // string back rather than null.
            xmlSerializer.text(String.valueOf(message.getName()));
            xmlSerializer.endTag("", "Name");

            xmlSerializer.startTag("", "Type");
            xmlSerializer.text(String.valueOf(message.getType()));
            xmlSerializer.endTag("", "Type");

            xmlSerializer.startTag("", "Message");
            xmlSerializer.text(String.valueOf(message.getMessage()));
            xmlSerializer.endTag("", "Message");

            xmlSerializer.startTag("", "Time");
            xmlSerializer.text(String.valueOf(message.getTime()));
            xmlSerializer.endTag("", "Time");

            xmlSerializer.startTag("", "New");
            // Stored as the text true or false, which a reader must parse back to restore the new
            // flag.
            xmlSerializer.text(String.valueOf(message.isNew()));
            xmlSerializer.endTag("", "New");

            xmlSerializer.endTag(null, "Event");
        }
        xmlSerializer.endTag(null, "Events");
        xmlSerializer.endDocument();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Unlike writeAlarms, any serializer or I/O error here propagates to the caller.
     */
    public static void writePtzStep(int step, OutputStreamWriter out)
            throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(out);
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag(null, "LocalConfig");
        xmlSerializer.startTag("", "ptzStep");
        xmlSerializer.text(String.valueOf(step));
        xmlSerializer.endTag("", "ptzStep");
        xmlSerializer.endTag(null, "LocalConfig");
        xmlSerializer.endDocument();
    }
}
