package esac.archive.ssa.cl.ui.model;

import java.util.Date;
import java.util.List;

/**
 * A preset for the Time Animator, as offered by the Gallery items. The Time Animator form takes its
 * dates and instrument filters (TimeAnimatorView.fillFilters); the resolution and number of images
 * given are not used.
 */
public class MagicAnimatorModel {

    private Date beginDate;
    private Date endDate;
    private List<String> filters;

    public MagicAnimatorModel(Date beginDate, Date endDate, List<String> filters,
            String resolution, String imagesNumber) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.filters = filters;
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
}
