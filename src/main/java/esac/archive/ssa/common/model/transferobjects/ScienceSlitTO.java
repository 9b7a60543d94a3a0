package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.common.entitymodel.SSAModel;

/**
 * A spectrometer slit: the server fills the attribute map with the SCIENCE_SLIT attributes.
 */
public class ScienceSlitTO extends ResultBeanItem {

    private static final long serialVersionUID = 1L;
    private static final SSAModel M = SSAModel.getInstance();

    public String getSlitId() { return (String) getAttribute(M.SCIENCE_SLIT.SLITID); }
    public Double getWidth() { return (Double) getAttribute(M.SCIENCE_SLIT.WIDTH); }
    public Double getLength() { return (Double) getAttribute(M.SCIENCE_SLIT.LENGTH); }
}
