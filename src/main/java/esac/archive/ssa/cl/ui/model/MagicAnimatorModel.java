package esac.archive.ssa.cl.ui.model;

import java.util.Date;
import java.util.List;

/**
 * A preset for the Time Animator (dates, instrument filters, resolution and number of images), as
 * offered by the Gallery items.
 */
public class MagicAnimatorModel {

    private Date beginDate;
    private Date endDate;
    private List<String> filters;
    private String resolution;
    private String imagesNumber;

    public MagicAnimatorModel(Date beginDate, Date endDate, List<String> filters,
            String resolution, String imagesNumber) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.filters = filters;
        this.resolution = resolution;
        this.imagesNumber = imagesNumber;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public List<String> getFilters() {
        return filters;
    }

    public String getResolution() {
        return resolution;
    }

    public String getImagesNumber() {
        return imagesNumber;
    }
}
