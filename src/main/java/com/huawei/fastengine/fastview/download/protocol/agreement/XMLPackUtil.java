package com.huawei.fastengine.fastview.download.protocol.agreement;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * XML helpers of the agreement protocol: a UTF-8 serializer, one-text-element tags and a parser over bytes.
 */
public class XMLPackUtil {
    public static XmlSerializer createXmlSerializer(OutputStream outputStream) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        return serializer;
    }

    /** Writes {@code <tag>text</tag>}; a null text gives an empty element. */
    public static void setTextIntag(XmlSerializer serializer, String tag, String text) throws IOException {
        serializer.startTag(null, tag);
        serializer.text(text == null ? "" : text);
        serializer.endTag(null, tag);
    }

    public static XmlPullParser createXmlPullParser(byte[] data) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(data), "UTF-8");
        return parser;
    }
}
