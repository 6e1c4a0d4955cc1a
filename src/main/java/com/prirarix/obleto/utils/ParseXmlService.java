/*
 * Parses two XML formats from an input stream. parseVersionXml builds a DOM with DOCTYPE
 * declarations refused where the parser supports it. It visits only the root's direct child
 * elements and copies the first child text of each recognised one into a VersionBo.
 * parseNoticeBordeXml streams the input with XmlPullParser and fills a NoticeboardBo from three
 * tags. Unrecognised elements are ignored, absent ones leave the bean untouched, and parse or
 * number errors propagate to the caller.
 */
package com.prirarix.obleto.utils;

import android.util.Xml;

import com.prirarix.obleto.bo.NoticeboardBo;
import com.prirarix.obleto.bo.VersionBo;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

/**
 * 用于解析 xml 文件
 */
public class ParseXmlService {
    /** 
     * 解析新版本信息的XML文件 
     *  
     * @param inStream  
     * @return 解析完成后组装到VersionBO中去  
     * @throws Exception  
     */
    public VersionBo parseVersionXml(InputStream inStream) throws Exception {
        VersionBo version = new VersionBo();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE 声明，防止外部实体注入；不支持该特性的实现则忽略
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(inStream);
        Element rootElement = document.getDocumentElement();
        Node childNode = null;
        // Only direct children of the root are examined; elements nested deeper are never visited.
        NodeList childNodes = rootElement.getChildNodes();

        for (int j = 0; j < childNodes.getLength(); j++) {
            childNode = (Node) childNodes.item(j);
            // Whitespace text and comment nodes between elements are skipped here.
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element childElement = (Element) childNode;
                if ("version".equals(childElement.getNodeName())) {
                    // The text is not trimmed: <version>12</version> gives 12, while " 12" makes
                    // Integer.valueOf throw, and an empty element has no first child, so the call
                    // fails on null.
                    version.setVersionNum(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("name".equals(childElement.getNodeName())) {
                    version.setTitle(childElement.getFirstChild().getNodeValue());
                } else if ("url".equals(childElement.getNodeName())) {
                    version.setVersionUrl(childElement.getFirstChild().getNodeValue());
                } else if ("size".equals(childElement.getNodeName())) {
                    version.setSize(childElement.getFirstChild().getNodeValue());
                } else if ("isforce".equals(childElement.getNodeName())) {
                    version.setIsforce(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("releasenote".equals(childElement.getNodeName())) {
                    version.setReleasenote(childElement.getFirstChild().getNodeValue());
                } else if ("isgroup".equals(childElement.getNodeName())) {//判断是不是集团版本
                		version.setIsgroup(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("isAnniversary".equals(childElement.getNodeName())) {//判断是不是周年庆版本
                	version.setIsAnniversary(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("isOpenOnlineTest".equals(childElement.getNodeName())) {//判断是否开启在线智能测试
                	version.setIsOpenOnlineTest(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("isVip".equals(childElement.getNodeName())) {//判断是否是VIP会员
                	version.setIsVip(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("isGratitude".equals(childElement.getNodeName())) {//判断是否是感恩节活动
                	version.setIsGratitude(Integer.valueOf(childElement.getFirstChild().getNodeValue()));
                } else if ("isActivity".equals(childElement.getNodeName())) {//判断稀奇活动
                    // These activity flags are parsed as long, unlike the int flags above.
                    version.setIsActivity(Long.parseLong(childElement.getFirstChild().getNodeValue()));
                } else if ("isCommonActivity".equals(childElement.getNodeName())) {//常用活动
                    version.setIsCommonActivity(Long.parseLong(childElement.getFirstChild().getNodeValue()));
                }

                // A separate if rather than another else-if; the names are distinct, so at most
                // one branch matches either way. A repeated element overwrites the earlier value.
                if ("isDoubleEleven".equals(childElement.getNodeName())) {//双11活动
                    version.setIsDoubleEleven(Long.parseLong(childElement.getFirstChild().getNodeValue()));
                }

            }

        }
        return version;
    }
    
    /**
     * Static, unlike parseVersionXml; tags are matched by name at any depth, and the input is
     * decoded as UTF-8.
     */
    public static NoticeboardBo parseNoticeBordeXml(InputStream inStream) throws Exception
    {
        NoticeboardBo version = new NoticeboardBo();
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(inStream, "utf-8");
        int eventType = xpp.getEventType();

        while(eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("isOpen".equals(xpp.getName()))
                    {
                        // nextText() consumes the text and leaves the parser on the matching
                        // END_TAG, so the later name checks in this case see the same name and do
                        // not match; parseInt throws on non-numeric text.
                        version.setIsOpen(Integer.parseInt(xpp.nextText()));
                    }
                    if ("imageUrl".equals(xpp.getName()))
                    {
                        version.setImageUrl(xpp.nextText());
                    }
                    if ("destinationUrl".equals(xpp.getName()))
                    {
                        version.setDestinationUrl(xpp.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }

            // Advances through events until END_DOCUMENT; a repeated tag overwrites the earlier
            // value.
            eventType = xpp.next();
        }
        return version;
    }
}
