// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.resultbean;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanVisitor;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import voi.vowrite.VOTable;
import voi.vowrite.VOTableField;
import voi.vowrite.VOTableResource;
import voi.vowrite.VOTableStreamWriter;
import voi.vowrite.VOTableTable;

/**
 * Saves the visited result as a VOTable: one FIELD per attribute found in the rows (named by its
 * complete name), one TR per row; a ScalarTO row gives a VALUE column.
 */
public class VOTableSaveResultsVisitor implements IResultBeanVisitor {

    private IResultBean resultBean;

    public void visit(IResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public void saveDocument(String filePath) throws FileNotFoundException {
        Map<String, LiteralType> columns = new LinkedHashMap<String, LiteralType>();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (IResultBeanItem item : resultBean == null ? new ArrayList<IResultBeanItem>() : resultBean.getResultBeanItems()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            if (item instanceof ScalarTO) {
                columns.put("VALUE", ((ScalarTO) item).getType());
                row.put("VALUE", ((ScalarTO) item).getValue());
            } else if (item instanceof ResultBeanItem) {
                for (Object o : ((ResultBeanItem) item).getAttributes().entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    String name = String.valueOf(e.getKey());
                    if (!columns.containsKey(name)) {
                        columns.put(name, typeOf(e.getKey()));
                    }
                    row.put(name, e.getValue());
                }
            }
            rows.add(row);
        }
        PrintStream out = new PrintStream(new FileOutputStream(filePath));
        try {
            VOTableStreamWriter writer = new VOTableStreamWriter(out);
            VOTable votable = new VOTable();
            votable.setDescription("Query results");
            writer.writeVOTable(votable);
            writer.writeResource(new VOTableResource());
            VOTableTable table = new VOTableTable();
            table.setName("Results");
            for (Map.Entry<String, LiteralType> c : columns.entrySet()) {
                table.addField(field(c.getKey(), c.getValue()));
            }
            writer.writeTable(table);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            for (Map<String, Object> row : rows) {
                String[] cells = new String[columns.size()];
                int i = 0;
                for (String name : columns.keySet()) {
                    Object v = row.get(name);
                    cells[i++] = v == null ? null : v instanceof Date ? iso.format((Date) v) : v.toString();
                }
                writer.addRow(cells, cells.length);
            }
            writer.endTable();
            writer.endResource();
            writer.endVOTable();
        } finally {
            out.close();
        }
    }

    private static LiteralType typeOf(Object key) {
        if (key instanceof Attribute) {
            return ((Attribute) key).getLiteralType();
        }
        if (key instanceof AttributeItem && ((AttributeItem) key).getAttribute() != null) {
            return ((AttributeItem) key).getAttribute().getLiteralType();
        }
        return key instanceof LiteralItem ? ((LiteralItem) key).getLiteralType() : null;
    }

    private static VOTableField field(String name, LiteralType type) {
        VOTableField f = new VOTableField();
        f.setName(name);
        String id = name.replaceAll("[^A-Za-z0-9_.-]", "_");
        f.setId(Character.isLetter(id.charAt(0)) ? id : "_" + id);
        String dataType = "char";
        if (type == LiteralType.INTEGER) {
            dataType = "int";
        } else if (type == LiteralType.LONG) {
            dataType = "long";
        } else if (type == LiteralType.FLOAT) {
            dataType = "float";
        } else if (type == LiteralType.DOUBLE || type == LiteralType.BIGDECIMAL) {
            dataType = "double";
        } else if (type == LiteralType.BOOLEAN) {
            dataType = "boolean";
        } else {
            f.setArraySize("*");
        }
        if (type == LiteralType.DATE) {
            f.setUnit("iso-8601");
        }
        f.setDataType(dataType);
        return f;
    }
}
