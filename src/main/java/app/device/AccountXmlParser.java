/*
 * Reads account settings from XML with the platform pull parser and stores them in public fields.
 * A caller can load a file's text with readFileContent and pass it to parse. parse walks the
 * parser events, handing each start tag to readItem and each text event to handleText. readItem
 * copies recognized attributes of tags named Item into the fields, so afterwards they hold the
 * last values seen, or their empty defaults.
 */
package app.device;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public class  AccountXmlParser {
    /**
     * Each field starts empty or false and changes only when a matching Item attribute is read, so
     * callers can read them even if parsing stops early.
     */
    public String server = "";
    public String port = "";
    public String username = "";
    public String password = "";
    public String domain = "";
    public String imsi = "";
    public String information = "";
    /**
     * Name of the tag whose start event was handled last; readItem sets it and handleText resets
     * it to null.
     */
    private String currentTag = null;
    public boolean rememberPassword = false;

    public void handleText(XmlPullParser parser) {
        // The text is read and discarded, so element text never reaches a field; only attributes
        // carry data.
        parser.getText();
        currentTag = null;
    }

    public String readFileContent(String path) throws IOException {
        File file;
        String content = null;
        try {
            file = new File(path);
            InputStream stream = new FileInputStream(file);
            try {
                // The buffer is sized by available() and filled by a single read() call, and the
                // bytes are decoded as UTF-8.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                content = new String(bytes, "UTF-8");
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            // The failure is printed and rethrown, so callers still receive the IOException,
            // including FileNotFoundException for a missing path.
            e.printStackTrace();
            throw e;
        }

        return content;
    }

    public void parse(String xml) {
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
        // Any exception, whether from malformed XML or from readItem, ends parsing silently, and
        // parse returns with whatever fields were already set.
        try {
            InputStreamReader reader = new InputStreamReader(stream);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            int running = 1;
            // The loop stops when next() reports END_DOCUMENT (1); START_TAG is 2 and TEXT is 4,
            // and END_TAG and other events fall to default.
            while(running != 0) {
                int eventType = parser.next();
                switch(eventType) {
                    case 0: {
                        new StringBuilder().append("\u8d77\u59cb\u8282\u70b9\uff1a").append(parser.getName()).toString();
                        break;
                    }
                    case 1: {
                        running = 0;
                        break;
                    }
                    case 2: {
                        this.readItem(parser);
                        break;
                    }
                    case 4: {
                        this.handleText(parser);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }catch(Exception e){

        }

        return;
    }

    public void onEndElement(XmlPullParser parser) {
    }

    public void readItem(XmlPullParser parser) throws Exception {
        String serverAttr = "server";
        String portAttr = "port";
        String usernameAttr = "username";
        String passwordAttr = "password";
        String domainAttr = "domain";
        String imsiAttr = "imsi";
        String informationAttr = "information";
        String rememberAttr = "remember";
        this.currentTag = parser.getName();
        String itemTag = "Item";
        // Only tags named exactly Item are read; any other start tag just records its name in
        // currentTag.
        if(this.currentTag.equals(itemTag)) {
            String countPrefix = "count";
            int attributeCount = parser.getAttributeCount();
            StringBuilder countText = new StringBuilder();
            countText.append(countPrefix);
            countText.append(attributeCount);
            countText.toString();
            int i;
            // Attributes are visited in document order, and each recognized name overwrites its
            // field, so a later Item element replaces earlier values; unknown names are ignored.
            for(i = 0; i < attributeCount; ++i) {
                String attributeName = parser.getAttributeName(i);
                if(attributeName.equals(serverAttr)) {
                    this.server = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(portAttr)) {
                    this.port = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(usernameAttr)) {
                    this.username = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(passwordAttr)) {
                    this.password = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(domainAttr)) {
                    this.domain = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(imsiAttr)) {
                    this.imsi = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(informationAttr)) {
                    this.information = parser.getAttributeValue(i);
                }
                else if(attributeName.equals(rememberAttr)) {
                    // Any value other than true, in any letter case, sets the flag to false.
                    this.rememberPassword = parser.getAttributeValue(i).equalsIgnoreCase("true");
                }
            }
        }else {
            return;
        }
    }
}
