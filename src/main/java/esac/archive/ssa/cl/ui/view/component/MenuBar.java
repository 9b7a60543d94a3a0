/*
 * Builds the application's main menu bar and routes its commands to the controller given as
 * mainObject, which is cast to UISoho both while building and on every action. The menus sit in a
 * one-row FormLayout, with a contact button at the far right. Each item registers this bar as its
 * listener and carries an action command string that actionPerformed matches literally. Commands
 * that open web pages go through showUrl, which reaches the JNLP BasicService by reflection and
 * caches it in static fields shared by all instances. The setEnabled methods let callers toggle
 * chosen entries after construction.
 */
package esac.archive.ssa.cl.ui.view.component;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.cl.samp.InteropMenuBuilder;
import esac.archive.absi.modules.cl.samp.InteropStatusMenu;
import esac.archive.absi.modules.cl.samp.RegistrationMenu;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuBar extends JMenuBar implements ActionListener {

	private static final long serialVersionUID = 866447008696686775L;

	/**
	 * Receives every command. It is cast to UISoho without a check, so any other type fails with a
	 * ClassCastException during construction.
	 */
	private Object mainObject;

	private static CellConstraints cc = new CellConstraints();

	/**
	 * Kept as fields, unlike the other items, so the setEnabled methods can toggle them after
	 * construction.
	 */
	private JMenuItem loginItem, registerItem, logoutItem, packageAndSendItem;

	/**
	 * Kept so setEnabledSession can disable the whole submenu, which greys out both session
	 * entries at once.
	 */
	private JMenu session;

	/** Stores the class BasicService */
	private static Class<?> basicServiceClass;
	/** Stores the object  BasicService */
	private static Object basicServiceObject;
	
	public MenuBar(Object mainObject) throws UIArchiveException {
		this.mainObject = mainObject;
		// Everything is built eagerly here, so the item fields are non-null before any setEnabled
		// call.
		buildMenuBar();
	}

	private void buildMenuBar() throws UIArchiveException {

		// Menus take the pref columns 1, 3, 5, 7, 9 and 11, with 2dlu gaps between them. Column 12
		// grows, which pushes the button in column 14 to the right edge.
		this.setLayout(new FormLayout(
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu:grow, 1dlu, pref, 2dlu",
				"pref"));

		/** File menu */
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');

		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.setMnemonic('E');
		exitItem.setActionCommand("Exit");
		exitItem.addActionListener(this);
		fileMenu.add(exitItem);

		this.add(fileMenu, cc.xy(1, 1));

		/** View menu */
		JMenu viewMenu = new JMenu("View");
		viewMenu.setMnemonic('V');

		JMenuItem defaultItem = new JMenuItem("Default View");
		defaultItem.setMnemonic('O');
		// Ctrl+D and Ctrl+C fire the same action commands as clicking, without opening the menu.
		defaultItem.setAccelerator(KeyStroke.getKeyStroke("control D"));
		defaultItem.setActionCommand("Default View");
		defaultItem.addActionListener(this);

		JMenuItem configItem = new JMenuItem("Config UI");
		configItem.setMnemonic('1');
		configItem.setAccelerator(KeyStroke.getKeyStroke("control C"));
		configItem.setActionCommand("Config UI");
		configItem.addActionListener(this);
		viewMenu.add(defaultItem);
		viewMenu.add(configItem);

		this.add(viewMenu, cc.xy(3, 1));

		/** Windows menu */
		JMenu windowsMenu = new JMenu("Windows");
		windowsMenu.setMnemonic('W');

		JMenuItem searchItem = new JMenuItem("Search");
		searchItem.setMnemonic('S');
		searchItem.setActionCommand("Search");
		searchItem.addActionListener(this);

		JMenuItem resultsItem = new JMenuItem("Results");
		resultsItem.setMnemonic('R');
		resultsItem.setActionCommand("Results");
		resultsItem.addActionListener(this);

		JMenuItem shoppingItem = new JMenuItem("Shopping Basket");
		shoppingItem.setMnemonic('B');
		shoppingItem.setActionCommand("Shopping Basket");
		shoppingItem.addActionListener(this);
		
		JMenuItem shoppingOverviewItem = new JMenuItem("Shopping Basket Overview");
		shoppingOverviewItem.setMnemonic('O');
		shoppingOverviewItem.setActionCommand("Shopping Basket Overview");
		shoppingOverviewItem.addActionListener(this);

		JMenuItem animatorItem = new JMenuItem("Time Animator");
		animatorItem.setMnemonic('T');
		animatorItem.setActionCommand("Time Animator");
		animatorItem.addActionListener(this);

		JMenuItem galleryItem = new JMenuItem("Gallery");
		galleryItem.setMnemonic('G');
		galleryItem.setActionCommand("Gallery");
		galleryItem.addActionListener(this);

		JMenuItem logItem = new JMenuItem("Log Console");
		logItem.setMnemonic('L');
		logItem.setActionCommand("Log Console");
		logItem.addActionListener(this);

		windowsMenu.add(searchItem);
		windowsMenu.add(resultsItem);
		windowsMenu.add(shoppingItem);
		windowsMenu.add(shoppingOverviewItem);
		windowsMenu.add(animatorItem);
		windowsMenu.add(galleryItem);
		windowsMenu.add(logItem);

		this.add(windowsMenu, cc.xy(5, 1));

		/** Actions Menu */
		JMenu actionsMenu = new JMenu("Actions");
		actionsMenu.setMnemonic('A');

		loginItem = new JMenuItem("Login");
		loginItem.setMnemonic('L');
		loginItem.setActionCommand("Login");
		loginItem.addActionListener(this);
		registerItem = new JMenuItem("Register/Edit User Details");
		registerItem.setMnemonic('R');
		registerItem.setActionCommand("Register/Edit User Details");
		registerItem.addActionListener(this);
		logoutItem = new JMenuItem("Logout");
		logoutItem.setMnemonic('o');
		logoutItem.setActionCommand("Logout");
		logoutItem.addActionListener(this);

		JMenuItem clearItem = new JMenuItem("Clear Cache");
		clearItem.setActionCommand("Clear Cache");
		clearItem.addActionListener(this);

		session = new JMenu("Session");

		JMenuItem clearSessionItem = new JMenuItem("Clear Session");
		clearSessionItem.setActionCommand("Clear Session");
		clearSessionItem.addActionListener(this);
		session.add(clearSessionItem);

		JMenuItem goFirstSessionItem = new JMenuItem("Load first query session");
		goFirstSessionItem.setActionCommand("Load first query session");
		goFirstSessionItem.addActionListener(this);
		session.add(goFirstSessionItem);

		actionsMenu.add(loginItem);
		actionsMenu.add(registerItem);
		actionsMenu.add(logoutItem);
		actionsMenu.addSeparator();
		actionsMenu.add(clearItem);
		// The Session submenu is nested inside Actions rather than placed on the bar itself.
		actionsMenu.add(session);

		this.add(actionsMenu, cc.xy(7, 1));

		/** Tools Menu */
		JMenu toolsMenu = new JMenu("Tools");
		toolsMenu.setMnemonic('T');

		JMenuItem aladinItem = new JMenuItem("Launch Aladin");
		aladinItem.setActionCommand("Launch Aladin");
		aladinItem.addActionListener(this);

		JMenuItem topcatItem = new JMenuItem("Launch Topcat");
		topcatItem.setActionCommand("Launch Topcat");
		topcatItem.addActionListener(this);

		JMenuItem autoplotItem = new JMenuItem("Launch Autoplot");
		autoplotItem.setActionCommand("Launch Autoplot");
		autoplotItem.addActionListener(this);

		JMenuItem jhelioViewerItem = new JMenuItem("Download JHelioviewer");
		jhelioViewerItem.setActionCommand("Download JHelioviewer");
		jhelioViewerItem.addActionListener(this);
		
		// The registration block goes into the list before the status block, and the builder
		// receives them in that order.
		List menuBlocks = new LinkedList();
		RegistrationMenu registrationMenu = new RegistrationMenu(
				((UISoho)mainObject).getInterop(), ((UISoho)mainObject).getAssociatedFrame());
		InteropStatusMenu statusMenu = new InteropStatusMenu(((UISoho)mainObject).getInterop(),
                "jsamp", 
                SsaViewUtils.getDefaultFrameIcon());
		
		menuBlocks.add(registrationMenu);
		menuBlocks.add(statusMenu);
		
		// Launch items and the download item are appended after the builder's own blocks, each
		// group behind a separator.
		InteropMenuBuilder interopMenu = new InteropMenuBuilder("Interoperability", ((UISoho)mainObject).getInterop(), menuBlocks);
	
		interopMenu.addSeparator();
		interopMenu.add(aladinItem);
		interopMenu.add(topcatItem);
		interopMenu.add(autoplotItem);
		interopMenu.addSeparator();
		interopMenu.add(jhelioViewerItem);
		JMenuItem memoryItem = new JMenuItem("Memory Monitor");
		memoryItem.setMnemonic('M');
		memoryItem.setActionCommand("Memory Monitor");
		memoryItem.addActionListener(this);

		packageAndSendItem = new JMenuItem("Pack and Send");
		packageAndSendItem.setMnemonic('P');
		packageAndSendItem.setActionCommand("Pack and Send");
		packageAndSendItem.addActionListener(this);
		// Starts disabled, and the only code here that turns it on is setEnabledPackAndSend.
		packageAndSendItem.setEnabled(false);

		toolsMenu.add(interopMenu);
		toolsMenu.add(memoryItem);
		toolsMenu.add(packageAndSendItem);

		this.add(toolsMenu, cc.xy(9, 1));

		/** Help Menu */
		try {
			// If getting the help factory or creating the item throws, the whole Help menu is
			// skipped and column 11 stays empty. The rest of the bar is still built.
			JMenuItem contentsItem = SsaUtils.getHelpFactory().createHelpMenuItem();
			JMenu helpMenu = new JMenu("Help");
			helpMenu.setMnemonic('H');
			helpMenu.add(contentsItem);
			this.add(helpMenu, cc.xy(11, 1));
		} catch (Exception e) {
			SsaUtils.getLogger().error("Error getting helpFactory in menu bar creation");
		}
		
		// A plain button rather than a menu, but its click goes through the same actionPerformed
		// as the menu items.
		JButton contactButton = ComponentFactory.createIconButton(SsaUtils.getPathImage("email.png"),
				"Contact SSA Desktop");
		contactButton.setActionCommand("Contact SSA Desktop");
		contactButton.addActionListener(this);
		
		this.add(contactButton, 
				cc.xy(14, 1, "right, center"));
	}

	@Deprecated
	private void setMagicAnimatorCombinations() {
	}

	@Deprecated
	private JMenuItem processMagicAnimatorCombination(String line, int index) {
		return null;
	}

	@Deprecated
	private JMenuItem createMagicAnimatorCombinationItem(
			MagicAnimatorModel magicObject, int index) {
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Dispatch is by exact string match, so each literal below must equal the one set in
		// buildMenuBar. An unmatched command does nothing.
		UISoho uiSoho = (UISoho) mainObject;

		if (e.getActionCommand().equals("Exit")) {
			uiSoho.exit(e);
		} else
			if (e.getActionCommand().equals("Default View")) {
			uiSoho.setDefaultView(e);
		} else if (e.getActionCommand().equals("Config UI")) {
			uiSoho.configSkinView(e);
		} else if (e.getActionCommand().equals("Search")
				|| e.getActionCommand().equals("Results")
				|| e.getActionCommand().equals("Time Animator")
				|| e.getActionCommand().equals("Gallery")
				|| e.getActionCommand().equals("Shopping Basket")
				|| e.getActionCommand().equals("Shopping Basket Overview")
				|| e.getActionCommand().equals("Log Console")) {
			// All seven window commands share this branch and pass the command text itself to
			// showView.
			uiSoho.showView(e.getActionCommand());
		} else if (e.getActionCommand().equals("Login")) {
			uiSoho.doLogin(e);
		} else if (e.getActionCommand().equals("Register/Edit User Details")) {
			uiSoho.doRegister(e);
		} else if (e.getActionCommand().equals("Logout")) {
			uiSoho.doLogout(e);
		} else if (e.getActionCommand().equals("Clear Cache")) {
			uiSoho.doClearCache(e);
		} else if (e.getActionCommand().equals("Clear Session")) {
			uiSoho.doClearSession(e);
		} else if (e.getActionCommand().equals("Load first query session")) {
			// The pointer is reset before the adjacent load is requested, so the load is asked for
			// from the reset position.
			uiSoho.resetSessionPointer();
			uiSoho.loadAdjacentSessionQuery(false);
		} else if (e.getActionCommand().equals("Memory Monitor")) {
			uiSoho.showMemoryMonitor(e);
		} else if (e.getActionCommand().equals("Launch Aladin")) {
			// These launch URLs come from system properties. An unset property gives a null
			// string, which makes the URL constructor in showUrl throw; that exception is only
			// logged.
			showUrl(System.getProperty("jnlp.aladin.url"));
		} else if (e.getActionCommand().equals("Launch Topcat")) {
			showUrl("http://www.star.bristol.ac.uk/%7Embt/topcat/topcat-full.jnlp");
		} else if (e.getActionCommand().equals("Launch Autoplot")) {
			showUrl(System.getProperty("jnlp.autoplot.url"));
		} else if (e.getActionCommand().equals("Download JHelioviewer")) {
			showUrl(System.getProperty("jnlp.jhelioviewer.url"));
		}
		else if (e.getActionCommand().equals("Pack and Send")) {
			uiSoho.doBatchRetrieval();
		}
		else if (e.getActionCommand().equals("Contact SSA Desktop")) {
			SsaViewUtils.showInBrowser(SsaUtils.getMenuHelpContactURL(), uiSoho.getAssociatedFrame());
		}

	}

	/** Show a URL in a browser */
    public static void showUrl( String url )
    {
        // If the service lookup fails, the method returns silently. The object is checked first,
        // so the class is loaded only when the object exists.
        if( getBasicServiceObject() == null || getBasicServiceClass() == null ) return;
        
        SsaUtils.getLogger().info("[MenuBar.showUrl]" + url);
        
        try
        {
            // Reflection keeps javax.jnlp out of the compile-time dependencies. showDocument is
            // resolved by its name and its single URL parameter.
            Method method = getBasicServiceClass().getMethod( "showDocument", new Class[]{URL.class} );
            Boolean result = ( Boolean )method.invoke( getBasicServiceObject(), new Object[]{ new URL( url ) } );
            // A false return means the service did not show the page. It is logged, and the user
            // is not told.
            if( !result.booleanValue() )
            {
            	SsaUtils.getLogger().error(
                        "Method showDocument returns false, could not show URL in a browser: " + url );
            }
        }
        catch( Exception e )
        {
        	// Malformed or null URLs and any reflection failure all end here and are only logged.
        	SsaUtils.getLogger().error(
                    "Could not show URL in a browser: " + url, e );
        }
    }

    /** Get the class BasicService */
    private static Class<?> getBasicServiceClass()
    {
        // Loaded once and cached. After a failure the field stays null, so every later call tries
        // again.
        if( basicServiceClass == null )
        {
            try
            {
                basicServiceClass = Class.forName( "javax.jnlp.BasicService" );
            }
            catch( Exception e )
            {
                basicServiceClass = null;
                SsaUtils.getLogger().error( "Could not get BasicService class", e );
            }
        }
        return basicServiceClass;
    }

    /** Get the object BasicService */
    private static Object getBasicServiceObject()
    {
        if( basicServiceObject == null )
        {
            try
            {
                // The lookup is static, so it is invoked with a null target and the service's
                // interface name as its argument.
                Class<?> serviceMgr = Class.forName( "javax.jnlp.ServiceManager" );
                Method lookup = serviceMgr.getMethod( "lookup", 
                                                      new Class[]{String.class} );
                basicServiceObject = lookup.invoke( null, 
                                                    new Object[]{"javax.jnlp.BasicService" } );
            }
            catch( Exception e )
            {
                basicServiceObject = null;
                // Logged at info level, unlike the class failure above. The null field means the
                // lookup is retried on the next call.
                SsaUtils.getLogger().info( "Could not get BasicService object", e );
            }
        }
        return basicServiceObject;
    }

	/**
	 * Toggles only the Login item. Like the setters below, it relies on the field created in
	 * buildMenuBar.
	 */
	public void setEnabledLogin(boolean enable) {
		this.loginItem.setEnabled(enable);
	}
	
	public void setEnabledRegister(boolean enable) {
		this.registerItem.setEnabled(enable);
	}
	
	public void setEnabledLogout(boolean enable) {
		this.logoutItem.setEnabled(enable);
	}
	public void setEnabledPackAndSend(boolean enable) {
		this.packageAndSendItem.setEnabled(enable);
	}
	/**
	 * Disabling the Session submenu also blocks both of its entries.
	 */
	public void setEnabledSession(boolean enable) {
		this.session.setEnabled(enable);
	}
}
