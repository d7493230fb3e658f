/* Stand-in for XmlToJson (fr.arnaudguyon.xmltojsonlib is not served): turns an XML document into JSON.
   The root element becomes {"tag": ...}; an element's attributes and child elements become keys of its
   object, children repeated under one name become an array, and its text is the value itself when it has
   nothing else, else the "content" key. Values stay strings. */
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /** The JSON text, or null when the XML could not be read. */
    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                String text = xml.startsWith("\uFEFF") ? xml.substring(1) : xml;
                parser.setInput(new StringReader(text));
                while (parser.next() != XmlPullParser.START_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                        return new XmlToJson(null);
                    }
                }
                JSONObject root = new JSONObject();
                root.put(parser.getName(), readElement(parser));
                return new XmlToJson(root);
            } catch (XmlPullParserException | IOException | JSONException e) {
                return new XmlToJson(null);
            }
        }

        /** Reads the element the parser stands on, up to its end tag. */
        private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder content = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Object child = readElement(parser);
                    Object existing = object.opt(name);
                    if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(child);
                    } else if (existing != null) {
                        object.put(name, new JSONArray().put(existing).put(child));
                    } else {
                        object.put(name, child);
                    }
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    content.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("unexpected end of document");
                }
            }
            String text = content.toString().trim();
            if (object.length() == 0) {
                return text;
            }
            if (!text.isEmpty()) {
                object.put("content", text);
            }
            return object;
        }
    }
}
