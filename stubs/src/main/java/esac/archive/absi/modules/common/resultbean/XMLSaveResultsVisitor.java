// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.resultbean;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanVisitor;

/**
 * Saves the visited result as plain XML: a resultBean element with the pagination, one item
 * element per row and one attribute element per value.
 */
public class XMLSaveResultsVisitor implements IResultBeanVisitor {

    private IResultBean resultBean;

    public void visit(IResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public void saveDocument(String filePath) throws FileNotFoundException {
        OutputStream out = new FileOutputStream(filePath);
        try {
            XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
            w.writeStartDocument("UTF-8", "1.0");
            w.writeStartElement("resultBean");
            if (resultBean != null) {
                w.writeAttribute("page", String.valueOf(resultBean.getPaginationRB().getPage()));
                w.writeAttribute("pageSize", String.valueOf(resultBean.getPaginationRB().getPageSize()));
                w.writeAttribute("countItems", String.valueOf(resultBean.getPaginationRB().getCountItems()));
                for (IResultBeanItem item : resultBean.getResultBeanItems()) {
                    w.writeStartElement("item");
                    w.writeAttribute("type", item.getClass().getSimpleName());
                    if (item instanceof ScalarTO) {
                        w.writeCharacters(String.valueOf(((ScalarTO) item).getValue()));
                    } else if (item instanceof ResultBeanItem) {
                        for (Object o : ((ResultBeanItem) item).getAttributes().entrySet()) {
                            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                            w.writeStartElement("attribute");
                            w.writeAttribute("name", String.valueOf(e.getKey()));
                            w.writeCharacters(String.valueOf(e.getValue()));
                            w.writeEndElement();
                        }
                    }
                    w.writeEndElement();
                }
            }
            w.writeEndElement();
            w.writeEndDocument();
            w.close();
            out.close();
        } catch (XMLStreamException | IOException e) {
            throw new IllegalStateException("Cannot write " + filePath, e);
        }
    }
}
