// Stand-in for the voi.vowrite VOTable writer library: written from the project's calls.
package voi.vowrite;

import java.io.PrintStream;

/**
 * Writes a VOTable 1.1 document to a stream element by element: writeVOTable, writeResource,
 * writeTable, addRow for each row, then endTable, endResource and endVOTable.
 */
public class VOTableStreamWriter {

    private final PrintStream out;

    public VOTableStreamWriter(PrintStream out) {
        this.out = out;
    }

    public void writeVOTable(VOTable votable) {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<VOTABLE version=\"1.1\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.1\">");
        if (votable.getDescription() != null) {
            out.println("<DESCRIPTION>" + escape(votable.getDescription()) + "</DESCRIPTION>");
        }
    }

    public void writeResource(VOTableResource resource) {
        out.println("<RESOURCE>");
    }

    public void writeTable(VOTableTable table) {
        out.println(table.getName() == null ? "<TABLE>" : "<TABLE name=\"" + escape(table.getName()) + "\">");
        for (VOTableField f : table.getFields()) {
            out.println("<FIELD" + attr("name", f.getName()) + attr("ID", f.getId())
                    + attr("datatype", f.getDataType()) + attr("arraysize", f.getArraySize())
                    + attr("unit", f.getUnit()) + attr("ucd", f.getUcd()) + "/>");
        }
        out.println("<DATA><TABLEDATA>");
    }

    /** Writes the first numCols cells of the row; null cells are empty. */
    public void addRow(String[] row, int numCols) {
        StringBuilder sb = new StringBuilder("<TR>");
        for (int i = 0; i < numCols; i++) {
            sb.append(row[i] == null ? "<TD/>" : "<TD>" + escape(row[i]) + "</TD>");
        }
        out.println(sb.append("</TR>"));
    }

    public void endTable() {
        out.println("</TABLEDATA></DATA>");
        out.println("</TABLE>");
    }

    public void endResource() {
        out.println("</RESOURCE>");
    }

    public void endVOTable() {
        out.println("</VOTABLE>");
        out.flush();
    }

    private static String attr(String name, String value) {
        return value == null ? "" : " " + name + "=\"" + escape(value) + "\"";
    }

    /** XML-escapes the text; non-ASCII characters become character references, so the
     * document is UTF-8 whatever the stream's charset. */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = "&<>\"'".indexOf(c);
            if (k >= 0) {
                sb.append(new String[] {"&amp;", "&lt;", "&gt;", "&quot;", "&apos;"}[k]);
            } else if (c > 127) {
                int cp = s.codePointAt(i);
                sb.append("&#").append(cp).append(';');
                i += Character.charCount(cp) - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
