// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.FlowLayout;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Two text fields for a begin and an end date. Every change (typed, set or reset) is validated and
 * notified to the observers; an empty field means no bound. The fields are named
 * "&lt;context&gt;.beginDate" and "&lt;context&gt;.endDate".
 */
public class DateRangeItem extends AbstractObservableComponent implements DocumentListener {

    private static final long serialVersionUID = 1L;

    private final boolean mandatory;

    private final String pattern;

    private final JTextField beginField = new JTextField(14);

    private final JTextField endField = new JTextField(14);

    private Date beginDate;

    private Date endDate;

    private String errorMsg = "";

    private boolean settingDates;

    /**
     * @param mandatory both dates must be given
     * @param dateOnly the fields take days (dd/MM/yyyy) instead of dd/MM/yyyy HH:mm:ss
     * @param title the border title
     * @param context prefix of the field names
     */
    public DateRangeItem(Observer observer, boolean mandatory, boolean dateOnly, String title,
            String context) {
        this.mandatory = mandatory;
        this.pattern = dateOnly ? "dd/MM/yyyy" : "dd/MM/yyyy HH:mm:ss";
        setLayout(new FlowLayout(FlowLayout.LEFT, 6, 2));
        setBorder(BorderFactory.createTitledBorder(title));
        beginField.setName(context + ".beginDate");
        endField.setName(context + ".endDate");
        beginField.setToolTipText(pattern);
        endField.setToolTipText(pattern);
        add(new JLabel("From"));
        add(beginField);
        add(new JLabel("To"));
        add(endField);
        add(new JLabel("(" + pattern + ")"));
        beginField.getDocument().addDocumentListener(this);
        endField.getDocument().addDocumentListener(this);
        attach(observer);
    }

    public void setDates(Date begin, Date end) {
        settingDates = true;
        beginField.setText(begin == null ? "" : new SimpleDateFormat(pattern).format(begin));
        endField.setText(end == null ? "" : new SimpleDateFormat(pattern).format(end));
        settingDates = false;
        changed();
    }

    public void reset() {
        setDates(null, null);
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * @return the validation error, "" when the range is valid
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    public void changedUpdate(DocumentEvent e) {
        changed();
    }

    private void changed() {
        if (settingDates) {
            return;
        }
        errorMsg = "";
        beginDate = parse(beginField.getText(), "Begin");
        endDate = parse(endField.getText(), "End");
        if (errorMsg.length() == 0 && beginDate != null && endDate != null
                && beginDate.after(endDate)) {
            errorMsg = "Begin date must not be later than end date";
        }
        doNotify();
    }

    private Date parse(String text, String name) {
        if (text.trim().length() == 0) {
            if (mandatory && errorMsg.length() == 0) {
                errorMsg = name + " date is mandatory";
            }
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text.trim(), position);
        if (date == null || position.getIndex() != text.trim().length()) {
            if (errorMsg.length() == 0) {
                errorMsg = name + " date must be given as " + pattern;
            }
            return null;
        }
        return date;
    }
}
