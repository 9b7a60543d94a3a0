package esac.archive.ssa.cl.ui.view.component;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AbstractObservableComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.ssa.cl.ui.helper.Constants;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Paging bar with the result count, previous/next buttons, page selector, page count and page-size
 * selector.
 */
public class PaginationItem extends AbstractObservableComponent {

    private static final long serialVersionUID = 150402410323876606L;
    private static final String PATTERN_TOTAL_RESULTS = "[ {0} Results ]";
    private static final String PATTERN_TOTAL_PAGES = "of {0}";

    private static final String BUTTON_PREVIOUS = "previous";
    private static final String BUTTON_NEXT = "next";
    
    private PaginationRB pagination;

    private JButton buttonPrevious;
    private JLabel labelPageNumber;
    private JButton buttonNext;

    private JLabel labelPageSize;
    private JComboBox comboPageSize;
    private JComboBox comboPageNumber;

    private JLabel labelTotalResults;
    private JLabel labelTotalPages;

    public PaginationItem(PaginationRB pagination, Observer observer) {
	super();

	// The pagination is set before setPaginationData reads it. The observer is attached only after
	// the initial selections, which already fire the listeners added in configureComponents.
	setPagination(pagination);

	initComponents();
	configureComponents();
	setPaginationData();

	// Attaches the observer
	attach(observer);
    }

    /**
     * Routes the action events of buttons and combo-boxes to the change
     * methods of this class.
     */
    private void configureComponents() {
	
	// Both buttons share changePage, which tells them apart by getName() against BUTTON_NEXT and
	// BUTTON_PREVIOUS, the names passed when the buttons are created.
	buttonPrevious.addActionListener((ActionListener)ProxyListener.makeProxy(this, "changePage", ActionListener.class, new Object[]{}));
	buttonNext.addActionListener((ActionListener)ProxyListener.makeProxy(this, "changePage", ActionListener.class, new Object[]{}));
	comboPageSize.addActionListener((ActionListener)ProxyListener.makeProxy(this, "changePageSize", ActionListener.class, new Object[]{}));
	comboPageNumber.addActionListener((ActionListener)ProxyListener.makeProxy(this, "changePageNumber", ActionListener.class, new Object[]{}));
    }
    
    private void setPaginationData() {

	if (getPagination() == null) {
	    return;
	}

	// Updating Combo PageSize
	if (getPagination().getPageSize() != null) {
	    // The page size is selected before the page count is built, because getNumberPages divides
	    // by the selected size.
	    comboPageSize.setSelectedItem(getPagination().getPageSize().toString());
	}

	// Load number of pages
	doUpdateNumberPages();

	// Updating Combo pageNumber
	if (getPagination().getPage() != null) {
	    // Both combo models hold strings, so the selection must be passed as a string to match.
	    comboPageNumber.setSelectedItem(getPagination().getPage().toString());
	    // Status of previous/next buttons
	    updateStatusButtons();
	}

	// Total number of results
	labelTotalResults.setText(MessageFormat.format(PaginationItem.PATTERN_TOTAL_RESULTS, getPagination()
		.getCountItems()));

	// Total number of pages
	labelTotalPages.setText(MessageFormat.format(PaginationItem.PATTERN_TOTAL_PAGES, new Integer(
		getNumberPages())));

    }

    /**
     * Updates the status of the previous/next buttons depending on page
     * position.
     */
    private void updateStatusButtons() {

	// This only disables buttons. unFreeze enables both buttons before calling it.
	if (getPagination().getPage() == null) {
	    return;
	}
	
	if (getPagination().getPage().intValue() == 1) {
	    buttonPrevious.setEnabled(false);
	}

	// With a single page, both Previous and Next end up disabled; with no pages, Next too.
	if (getPagination().getPage().intValue() >= getNumberPages()) {
	    buttonNext.setEnabled(false);
	}

    }

    /**
     * Updates the model of the combo page number to reflect the number of pages
     * available.
     */
    private void doUpdateNumberPages() {

	// Without a result count, the page combo keeps its previous model.
	if (getPagination() == null || getPagination().getCountItems() == null) {
	    return;
	}

	List auxPages = new ArrayList();
	for (int i = 1; i <= getNumberPages(); i++) {
	    auxPages.add(Integer.toString(i));
	}

	comboPageNumber.setModel(new DefaultComboBoxModel(auxPages.toArray()));
    }
    
    /**
     * Number of pages for the total results and the selected page size.
     */
    private int getNumberPages(){
	// Requires a numeric page-size selection. For example, 45 results with size 20 gives
	// ceil(2.25) = 3 pages, and 0 results or no count gives 0 pages.
	if (getPagination().getCountItems() == null) {
	    return 0;
	}
	double pages = Math.ceil(getPagination().getCountItems().doubleValue()
		/ new Double(comboPageSize.getSelectedItem().toString()));
	return new Double(pages).intValue();
    }
    
    /** Initializes swing components */
    private void initComponents() {	

	// Labels
	labelTotalResults = ViewUtils.createLabel("");
	labelTotalPages = ViewUtils.createLabel("");
	buttonPrevious = ViewUtils.createIconButton("ssa-previous-xs.png", BUTTON_PREVIOUS, "Previous Page");
	labelPageNumber = ViewUtils.createLabel("Page");	
	buttonNext = ViewUtils.createIconButton("ssa-next-xs.png", BUTTON_NEXT, "Next Page");
	labelPageSize = ViewUtils.createLabel("Page Size:");
	
	// Combo-boxes
	comboPageSize = new JComboBox();
	// These items' string forms are parsed as integers by getNumberPages and getUpdatedPagination.
	comboPageSize.setModel(new DefaultComboBoxModel(Constants.PAGINATION_SIZE_COMBO));
	comboPageNumber = new JComboBox();

	// Layout	
	CellConstraints cc = new CellConstraints();	
	// Components sit in odd columns 1 to 15 and gaps in even columns. Column 12 is a fixed 5 dlu
	// gap before the page-size controls.
	this.setLayout(new FormLayout(new ColumnSpec[] {
		FormFactory.MIN_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		FormFactory.MIN_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		FormFactory.MIN_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		FormFactory.MIN_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		FormFactory.MIN_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		FormFactory.MIN_COLSPEC, new ColumnSpec(Sizes.dluX(5)),
		FormFactory.MIN_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		FormFactory.MIN_COLSPEC}, 
		RowSpec.decodeSpecs("max(default;20dlu)")));
	
	labelTotalResults.setFont(labelTotalResults.getFont().deriveFont(labelTotalResults.getFont().getStyle() | Font.BOLD));   
	this.add(labelTotalResults, cc.xy(1, 1));
	this.add(buttonPrevious, cc.xy(3,1));
	this.add(labelPageNumber, cc.xy(5,1));
	this.add(comboPageNumber, cc.xy(7,1));
	this.add(labelTotalPages, cc.xy(9,1));
	this.add(buttonNext, cc.xy(11,1));
	this.add(labelPageSize, cc.xy(13,1));
	this.add(comboPageSize, cc.xy(15,1));

    }

    /**
     * Returns a populated PaginationRB class
     */
    public PaginationRB getUpdatedPagination() {

	// Both combos must have a selection. An empty page model makes this throw.
	Integer page = Integer.valueOf(comboPageNumber.getSelectedItem().toString());
	Integer size = Integer.valueOf(comboPageSize.getSelectedItem().toString());

	if (pagination == null) {
	    // An existing pagination is updated in place, so the object held by getPagination sees the
	    // new values.
	    pagination = new PaginationRB(size, page);
	} else {
	    pagination.setPageSize(size);
	    pagination.setPage(page);
	}

	return pagination;
    }

    public PaginationRB getPagination() {
	return pagination;
    }

    public void setPagination(PaginationRB pagination) {
	this.pagination = pagination;
    }

    /**
     * Action invoked when previous/next buttons are pressed. Changes the page
     * only if the next/previous page is available
     * 
     * @param e
     */
    public void changePage(ActionEvent e) {

	if (!(e.getSource() instanceof JButton)) {
	    return;
	}

	JButton but = (JButton) e.getSource();
	int newPage = new Integer(comboPageNumber.getSelectedItem().toString()).intValue();

	if (but.getName().equalsIgnoreCase(BUTTON_NEXT)) {
	    // Unable to go to next page
	    if (newPage >= getNumberPages()) {
		// On the last page Next does nothing. Otherwise the new selection fires changePageNumber.
		return;
	    } else {
		newPage += 1;
	    }
	} else if (but.getName().equalsIgnoreCase(BUTTON_PREVIOUS)) {
	    // Unable to go to previous page
	    if (newPage <= 1) {
		return;
	    } else {
		newPage -= 1;
	    }
	}

	comboPageNumber.setSelectedItem(new Integer(newPage).toString());
    }

    /**
     * Action invoked when page size combo-box is pressed. Goes back to the
     * first page.
     * 
     * @param e
     */
    public void changePageSize(ActionEvent e) {
	// setSelectedItem fires an action event even when "1" is already selected, so a size change
	// always reaches changePageNumber and notifies.
	comboPageNumber.setSelectedItem("1");
    }
    
    /**
     * Action invoked when page number combo-box is pressed. Notifies the
     * document model.
     * 
     * @param e
     */
    public void changePageNumber(ActionEvent e) {
	doNotify();
    }
    
    /**
     * Disables paging components to avoid data inconsistency.
     */
    public void freeze(){
	// Disables every paging control until unFreeze is called.
	buttonPrevious.setEnabled(false);
	buttonNext.setEnabled(false);
	comboPageSize.setEnabled(false);
	comboPageNumber.setEnabled(false);
    }

    /**
     * Updates the status of the paging components. 
     */
    public void unFreeze() {
	buttonPrevious.setEnabled(true);
	buttonNext.setEnabled(true);
	comboPageSize.setEnabled(true);
	comboPageNumber.setEnabled(true);
	
	// Re-applies the first-page and last-page limits after enabling everything.
	updateStatusButtons();
    }
}
