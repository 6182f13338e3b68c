/*
 * XGML: the GML tree as XML. A list is <section name="key">, a value is
 * <attribute key="key" type="int|double|String">value</attribute>; the root section is "xgml".
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XgmlIOHandler extends GmlIOHandler {
  /**
   * Each tree entry is a key and a value; a value that is a List becomes a nested section.
   */
  protected void writeTree(List<Object[]> tree, OutputStream out) throws IOException {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      // The root is itself a section named "xgml", and the top-level entries become its children.
      Element root = doc.createElement("section");
      root.setAttribute("name", "xgml");
      doc.appendChild(root);
      writeList(tree, root);
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(doc), new StreamResult(out));
    } catch (ParserConfigurationException | TransformerException ex) {
      throw new IOException(ex);
    }
  }

  private static void writeList(List<Object[]> list, Element parent) {
    Document doc = parent.getOwnerDocument();
    for (Object[] item : list) {
      Element e;
      // Lists recurse, so sections nest as deeply as the tree does.
      if (item[1] instanceof List) {
        e = doc.createElement("section");
        e.setAttribute("name", (String) item[0]);
        writeList((List<Object[]>) item[1], e);
      } else {
        e = doc.createElement("attribute");
        e.setAttribute("key", (String) item[0]);
        // A value {"x", 12.5} becomes <attribute key="x" type="double">12.5</attribute>; any value
        // that is neither Integer nor Double is typed "String".
        e.setAttribute("type", item[1] instanceof Integer ? "int"
            : item[1] instanceof Double ? "double" : "String");
        // The text is the value's toString.
        e.setTextContent(item[1].toString());
      }
      parent.appendChild(e);
    }
  }

  protected List<Object[]> readTree(InputStream in) throws IOException {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      // The root element's name is not checked; only its children are read.
      return readList(doc.getDocumentElement());
    } catch (ParserConfigurationException | SAXException ex) {
      throw new IOException(ex);
    }
  }

  private static List<Object[]> readList(Element section) {
    List<Object[]> list = new ArrayList<>();
    for (Node n = section.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Text nodes, such as the whitespace the indenting writer adds, are skipped.
      if (n instanceof Element) {
        Element e = (Element) n;
        // Any element not named "section" is read as an attribute whose value is its text as a
        // String; the type attribute is not consulted, so an int written as 5 comes back as "5".
        list.add(e.getTagName().equals("section") ? entry(e.getAttribute("name"), readList(e))
            : entry(e.getAttribute("key"), e.getTextContent()));
      }
    }
    return list;
  }
}
