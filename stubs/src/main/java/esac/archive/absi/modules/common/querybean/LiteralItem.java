// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * A constant of a literal type. The value is kept converted to the type's Java class (String,
 * Integer, Long, Double, Float, Boolean, Date, BigDecimal); text dates use {@link #DATE_PATTERN}.
 */
public class LiteralItem extends ScalarItem {

    private static final long serialVersionUID = 1L;

    /** Pattern of dates given or printed as text, in the JVM's default time zone. */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final Object value;
    private final LiteralType literalType;

    public LiteralItem(String value, LiteralType type) throws InvalidLiteralItemException, ParseException {
        this.literalType = type;
        this.value = value == null ? null : parse(value, type);
    }

    public LiteralItem(Object value, LiteralType type) throws InvalidLiteralItemException {
        this.literalType = type;
        try {
            this.value = value instanceof String ? parse((String) value, type) : convert(value, type);
        } catch (ParseException e) {
            throw new InvalidLiteralItemException(e.getMessage());
        }
    }

    private static Object parse(String s, LiteralType type) throws InvalidLiteralItemException, ParseException {
        try {
            switch (type) {
            case STRING: return s;
            case INTEGER: return Integer.valueOf(s.trim());
            case LONG: return Long.valueOf(s.trim());
            case DOUBLE: return Double.valueOf(s.trim());
            case FLOAT: return Float.valueOf(s.trim());
            case BIGDECIMAL: return new BigDecimal(s.trim());
            case DATE: return new SimpleDateFormat(DATE_PATTERN).parse(s.trim());
            case BOOLEAN:
                if ("true".equalsIgnoreCase(s.trim()) || "false".equalsIgnoreCase(s.trim())) {
                    return Boolean.valueOf(s.trim());
                }
                break;
            default:
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw new InvalidLiteralItemException("'" + s + "' is no " + type);
    }

    private static Object convert(Object v, LiteralType type) throws InvalidLiteralItemException {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            switch (type) {
            case INTEGER: return Integer.valueOf(n.intValue());
            case LONG: return Long.valueOf(n.longValue());
            case DOUBLE: return Double.valueOf(n.doubleValue());
            case FLOAT: return Float.valueOf(n.floatValue());
            case BIGDECIMAL: return new BigDecimal(n.toString());
            default:
            }
        } else if ((v instanceof Date && type == LiteralType.DATE) || (v instanceof Boolean && type == LiteralType.BOOLEAN)) {
            return v;
        }
        throw new InvalidLiteralItemException(v.getClass().getName() + " '" + v + "' is no " + type);
    }

    public Object getValue() {
        return value;
    }

    public LiteralType getLiteralType() {
        return literalType;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Date) {
            return "'" + new SimpleDateFormat(DATE_PATTERN).format((Date) value) + "'";
        }
        return value instanceof String ? "'" + value + "'" : value.toString();
    }
}
