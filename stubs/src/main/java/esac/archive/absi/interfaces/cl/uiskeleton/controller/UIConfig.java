// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.Logger;

/**
 * The UI settings: frame and postcard sizes and the skin colours. They can be saved to, loaded
 * from and deleted in the file ".ssaUILayout" of the user's home, in the format of the layout
 * bundle.
 */
public enum UIConfig {

    INSTANCE;

    /** The five skin colours: dark, medium, pale and the two alternating row colours. */
    public static class ColorsArchiveModel {

        private Color dark = new Color(0x1F, 0x3A, 0x60);
        private Color medium = new Color(0x8F, 0xAA, 0xCC);
        private Color pale = new Color(0xE8, 0xEE, 0xF5);
        private Color pyjamas0 = Color.WHITE;
        private Color pyjamas1 = new Color(0xEE, 0xF2, 0xF8);

        public Color getDark() {
            return dark;
        }

        public void setDark(Color dark) {
            this.dark = dark;
        }

        public Color getMedium() {
            return medium;
        }

        public void setMedium(Color medium) {
            this.medium = medium;
        }

        public Color getPale() {
            return pale;
        }

        public void setPale(Color pale) {
            this.pale = pale;
        }

        public Color getPyjamas0() {
            return pyjamas0;
        }

        public void setPyjamas0(Color pyjamas0) {
            this.pyjamas0 = pyjamas0;
        }

        public Color getPyjamas1() {
            return pyjamas1;
        }

        public void setPyjamas1(Color pyjamas1) {
            this.pyjamas1 = pyjamas1;
        }
    }

    /** Base name of the bundle of default sizes and colours. */
    private static final String LAYOUT_BUNDLE = "esac.archive.ssa.cl.ui.resource.UILayout";

    // instance fields: static ones would still be null while the constant is built
    private final String[] colorKeys = {"dark", "medium", "pale", "pyjamas0", "pyjamas1"};

    private final String[] sizeKeys = {"screen", "screen.details", "postcard.big", "postcard.small"};

    private ColorsArchiveModel colorsArchive;

    private Dimension[] sizes;

    UIConfig() {
        reset();
    }

    /**
     * Sets the look and feel, loads the saved settings if there are any (an unreadable file is
     * ignored) and applies the colours.
     */
    public void configureUI() throws Exception {
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        if (getUIConfigFile().isFile()) {
            try {
                load();
            } catch (Exception e) {
                Logger.getLogger(UIConfig.class).error("Unreadable UI settings " + getUIConfigFile(), e);
                reset();
            }
        }
        applyUIColors();
    }

    private void load() throws Exception {
        Properties props = new Properties();
        InputStream in = new FileInputStream(getUIConfigFile());
        try {
            props.load(in);
        } finally {
            in.close();
        }
        apply(props);
    }

    /** Takes the sizes ("size.KEY=WxH") and colours ("color.KEY=#RRGGBB") that the properties hold. */
    private void apply(Properties props) {
        for (int i = 0; i < sizeKeys.length; i++) {
            String[] wh = props.getProperty("size." + sizeKeys[i], "").split("x");
            if (wh.length == 2) {
                sizes[i] = new Dimension(Integer.parseInt(wh[0].trim()), Integer.parseInt(wh[1].trim()));
            }
        }
        Color[] colors = getColors();
        for (int i = 0; i < colorKeys.length; i++) {
            String rgb = props.getProperty("color." + colorKeys[i]);
            if (rgb != null) {
                colors[i] = Color.decode(rgb.trim());
            }
        }
        setColors(colors);
    }

    /** The application name of the configuration ("archive.name"). */
    public String getTitle() {
        try {
            return String.valueOf(Utils.getProperty("archive.name"));
        } catch (Exception e) {
            return "";
        }
    }

    public boolean getResizable() {
        return true;
    }

    /** The default frame size. */
    public Dimension getScreenSize() {
        return sizes[0];
    }

    /** The frame size while the details view is docked (only the width is used). */
    public Dimension getScreenWidthDetailsSize() {
        return sizes[1];
    }

    public Dimension getBigPostcardDimension() {
        return sizes[2];
    }

    public Dimension getSmallPostcardDimension() {
        return sizes[3];
    }

    public ColorsArchiveModel getColorsArchive() {
        return colorsArchive;
    }

    public void setColorsArchive(ColorsArchiveModel colorsArchive) {
        this.colorsArchive = colorsArchive;
    }

    /** Makes the colours the defaults of the components built or updated from now on. */
    public void applyUIColors() {
        ColorUIResource pale = new ColorUIResource(colorsArchive.getPale());
        ColorUIResource medium = new ColorUIResource(colorsArchive.getMedium());
        for (String key : new String[] {"Panel.background", "ToolBar.background", "MenuBar.background",
                "OptionPane.background", "CheckBox.background", "RadioButton.background", "TabbedPane.background"}) {
            UIManager.put(key, pale);
        }
        for (String key : new String[] {"Table.selectionBackground", "List.selectionBackground",
                "TabbedPane.selected", "ProgressBar.foreground"}) {
            UIManager.put(key, medium);
        }
        UIManager.put("TitledBorder.titleColor", new ColorUIResource(colorsArchive.getDark()));
    }

    /**
     * Back to the defaults, which are applied: sizes from the screen size and colours, overridden
     * by the layout bundle {@link #LAYOUT_BUNDLE} when there is one.
     */
    public void reset() {
        Dimension screen = GraphicsEnvironment.isHeadless() ? new Dimension(1280, 1024)
                : Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frame = new Dimension(Math.min(1024, screen.width), Math.min(768, screen.height - 40));
        sizes = new Dimension[] {frame, new Dimension(Math.min(screen.width, frame.width + 360), frame.height),
            new Dimension(512, 512), new Dimension(128, 128)};
        colorsArchive = new ColorsArchiveModel();
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(LAYOUT_BUNDLE);
            Properties props = new Properties();
            for (String key : bundle.keySet()) {
                props.setProperty(key, bundle.getString(key));
            }
            apply(props);
        } catch (MissingResourceException e) {
            Logger.getLogger(UIConfig.class).debug("No layout bundle " + LAYOUT_BUNDLE);
        }
        applyUIColors();
    }

    public void deleteUIConfigFile() {
        getUIConfigFile().delete();
    }

    /** Writes the sizes and colours to the file. */
    public void saveUIConfigFile() throws BuildingException {
        Properties props = new Properties();
        for (int i = 0; i < sizeKeys.length; i++) {
            props.setProperty("size." + sizeKeys[i], sizes[i].width + "x" + sizes[i].height);
        }
        Color[] colors = getColors();
        for (int i = 0; i < colorKeys.length; i++) {
            props.setProperty("color." + colorKeys[i], String.format("#%06X", colors[i].getRGB() & 0xFFFFFF));
        }
        try {
            OutputStream out = new FileOutputStream(getUIConfigFile());
            try {
                props.store(out, "UI layout");
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new BuildingException(e, "ui.config.save.error");
        }
    }

    private Color[] getColors() {
        ColorsArchiveModel c = colorsArchive;
        return new Color[] {c.getDark(), c.getMedium(), c.getPale(), c.getPyjamas0(), c.getPyjamas1()};
    }

    private void setColors(Color[] colors) {
        colorsArchive.setDark(colors[0]);
        colorsArchive.setMedium(colors[1]);
        colorsArchive.setPale(colors[2]);
        colorsArchive.setPyjamas0(colors[3]);
        colorsArchive.setPyjamas1(colors[4]);
    }

    private static File getUIConfigFile() {
        return new File(System.getProperty("user.home"), ".ssaUILayout");
    }
}
