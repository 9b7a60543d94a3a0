// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.Comparison;

import java.io.Serializable;

/**
 * Ties a form property to the attribute it filters. Without a comparison type the value is
 * matched as text (LIKE %value%). An instrument-specific field lies in an instrument's own table.
 * A typed value is compared as the object it is (date, boolean, number) instead of as text.
 * Without an attribute the field only carries a setting and makes no condition.
 */
public class FormField implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Attribute attribute;
    private final Comparison.Type comparisonType;
    private final boolean instrumentSpecific;
    private final boolean typedValue;

    public FormField() {
        this(null, null, false, false);
    }

    public FormField(Attribute attribute) {
        this(attribute, null, false, false);
    }

    public FormField(Attribute attribute, Comparison.Type comparisonType) {
        this(attribute, comparisonType, false, false);
    }

    public FormField(Attribute attribute, boolean instrumentSpecific) {
        this(attribute, null, instrumentSpecific, false);
    }

    public FormField(Attribute attribute, Comparison.Type comparisonType, boolean instrumentSpecific) {
        this(attribute, comparisonType, instrumentSpecific, false);
    }

    public FormField(Attribute attribute, Comparison.Type comparisonType, boolean instrumentSpecific,
            boolean typedValue) {
        this.attribute = attribute;
        this.comparisonType = comparisonType;
        this.instrumentSpecific = instrumentSpecific;
        this.typedValue = typedValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public Comparison.Type getComparisonType() {
        return comparisonType;
    }

    public boolean isInstrumentSpecific() {
        return instrumentSpecific;
    }

    public boolean isTypedValue() {
        return typedValue;
    }
}
