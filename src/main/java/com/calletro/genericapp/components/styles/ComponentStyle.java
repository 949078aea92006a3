/*
 * Holds the display settings for one component (layout name, cell layout, column count, divider,
 * padding flags, tab and click flags, banner and background label text, refresh style) and turns
 * layout names into integer resource ids. Both lookups go through
 * OSUtil.getLayoutResourceIdentifier. The cell layout id comes from the name stored in the nested
 * CellLayout enum. The component layout id comes from a per-type table chosen by a switch on the
 * component type. An instance starts empty or with a layout name and cell layout, is filled
 * through setters, and can be copied field by field. No setter validates its input, and anything
 * that reads the cell layout name needs a non-null cell layout first.
 */
package com.calletro.genericapp.components.styles;

import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.zapp.model.ZappCellStyle;
import com.calletro.util.APLogger;
import com.calletro.util.OSUtil;

/**
 * Handles the styles/themes for the components.
 */
public class ComponentStyle {

	/**
	 * Layout name given to the two-argument constructor or to setComponentLayout. Only
	 * getComponentLayout reads it; the resource lookups below take their layout name as a
	 * parameter instead.
	 */
	private String mComponentLayout;
	/**
	 * Null after the no-argument constructor until setCellStyle or the copy constructor assigns
	 * it. getCellLayoutName and getCellLayoutId dereference it without a check.
	 */
	private CellLayout mCellLayout;
	/**
	 * Plain value holder, 0 by default; nothing in this class reads it except its getter and the
	 * copy constructor.
	 */
	private int numOfColumns;
	private int dividerHeight;
	private boolean mBottomPadding;
	private boolean mTopPadding;
	/**
	 * Stored and returned as given; this class never resolves the key itself.
	 */
	private String mDividerBackgroundImageKey;
	private boolean mHideTabs;
    private boolean mIsClickable;
    private String bannerType;
    private String backgroundLabelText;
    private String backgroundColor;
    private String backgroundLabelFont;
    private String backgroundLabelColor;
    private String backgroundFontSize;
   	/**
   	 * Kept by reference: the setter stores the caller's object and the getter hands back that same
   	 * object.
   	 */
   	private RefreshComponentStyle refreshStyle;

    /**
     * Read back through showBottomPadding(), so the setter and getter names do not match.
     */
    public void setShowBottomPadding(boolean showBottomPadding) {
        mBottomPadding = showBottomPadding;
    }

    /**
     * Read back through showTopPadding(); like the bottom flag it defaults to false.
     */
    public void setTopPadding(boolean showTopPadding) {
        this.mTopPadding = showTopPadding;
    }
    
	public int getNumOfColumns() {
		return numOfColumns;
	}

	public void setNumOfColumns(int numOfColumns) {
		this.numOfColumns = numOfColumns;
	}

    /**
     * C'tor of a ComponentStyle
     * @param componentLayout A layout name
     * @param cellLayout A cell layout
     */
    public ComponentStyle(String componentLayout, CellLayout cellLayout) {
        mComponentLayout = componentLayout;
        mCellLayout = cellLayout;
    }

    public ComponentStyle() {
    }

    /**
     * Gets the name of the component's layout.
     * @return A string that represents the name of the component's layout.
     */
	public String getComponentLayout() {
		return mComponentLayout;
	}

    /**
     * Sets the layout name of the component.
     * @param layout A new layout for the component.
     */
	public void setComponentLayout(String layout) {
        mComponentLayout = layout;
	}

    /**
     * @return The cell's layout integer id
     */
    public int getCellLayoutId() {
        // Resolves in two steps: the CellLayout constant gives a name string, and OSUtil turns
        // that name into an int. For example, with cell layout TAB_01 the name is
        // "component_tab_cell_01" and the result is the id OSUtil returns for that name. Throws
        // NullPointerException when no cell layout is set.
        return OSUtil.getLayoutResourceIdentifier(getCellLayoutName());
    }

    /**
     * Gets the name of the cell's layout.
     * @return A string that represents the name of the cell's layout.
     */
    public String getCellLayoutName() {
        // Throws NullPointerException when mCellLayout is null, as after the no-argument
        // constructor or after setCellStyle(null).
        return mCellLayout.getLayoutName();
    }

    /**
     * Returns the constant itself, which may be null; unlike getCellLayoutName it never throws.
     */
    public CellLayout getCellLayout() {
        return mCellLayout;
    }

	public String getDividerBackgroundImageKey() {
		return mDividerBackgroundImageKey;
	}

	public void setDividerBackgroundImageKey(String dividerBackgroundImageKey) {
		mDividerBackgroundImageKey = dividerBackgroundImageKey;
	}

    /**
     * Writes the same field the two-argument constructor fills, and takes a CellLayout constant
     * rather than a style object.
     */
    public void setCellStyle(CellLayout style) {
        mCellLayout = style;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBackgroundLabelText() {
        return backgroundLabelText;
    }

    public void setBackgroundLabelText(String backgroundLabelText) {
        this.backgroundLabelText = backgroundLabelText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundLabelFont() {
        return backgroundLabelFont;
    }

    public void setBackgroundLabelFont(String backgroundLabelFont) {
        this.backgroundLabelFont = backgroundLabelFont;
    }

    public String getBackgroundLabelColor() {
        return backgroundLabelColor;
    }

    public void setBackgroundLabelColor(String backgroundLabelColor) {
        this.backgroundLabelColor = backgroundLabelColor;
    }

    public String getBackgroundFontSize() {
        return backgroundFontSize;
    }

    public void setBackgroundFontSize(String backgroundFontSize) {
        this.backgroundFontSize = backgroundFontSize;
    }

	/**
	 * The caller receives the same object stored here, so changes made through it are seen by
	 * every ComponentStyle holding it.
	 */
	public RefreshComponentStyle getRefreshStyle() {
		return refreshStyle;
	}
	
	public void setRefreshStyle(RefreshComponentStyle refreshStyle) {
		this.refreshStyle = refreshStyle;
	}

    /**
     * @param layoutId a layout name.
     * @return A specific ui builder layout id according to ZappCellStyle.
     */
	public int getComponentUiBuilderLayoutId(String layoutId){
		// Looks layoutId up in ZappCellStyle.layouts and resolves the value found through OSUtil.
		// Unlike getComponentLayoutId it ignores the component type and every stored field, and it
		// logs nothing.
		return OSUtil.getLayoutResourceIdentifier(ZappCellStyle.layouts.get(layoutId));
	}
    /**
     * 
     * @param componentType A component type
     * @param layoutId A layout name
     * @return A specific layout according to it's ComponentType.
     */
	public int getComponentLayoutId(ComponentMetaData.ComponentType componentType, String layoutId) {
		
		// Stays 0 when the switch has no case for componentType, so such types return 0 instead of
		// an exception.
		int componentLayoutId = 0;
		
		// componentType.name() throws NullPointerException on a null type before the switch is
		// reached, so a null type never gets the 0 default.
		APLogger.info("ComponentStyle", "componentType= " + componentType.name());
		
		// Each case chooses the style class whose layouts table maps layoutId to a layout name,
		// then resolves that name through OSUtil. For example, GRID with layoutId "a" resolves
		// GridStyle.layouts.get("a"), while LIST with the same "a" reads ListStyle's table and may
		// give a different id.
		switch (componentType) {
		case CAROUSEL:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(CarouselStyle.layouts.get(layoutId));
			break;
		case LIST:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(ListStyle.layouts.get(layoutId));
			break;
		case GRID:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(GridStyle.layouts.get(layoutId));
			break;
		case COMPOSITE_COMPONENT_LIST:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(CompositeComponentStyle.layouts.get(layoutId));
			break;
		// DYNAMIC_COMPONENT_LIST reads the same CompositeComponentStyle table as
		// COMPOSITE_COMPONENT_LIST, so the two types resolve the same id for the same layoutId.
		case DYNAMIC_COMPONENT_LIST:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(CompositeComponentStyle.layouts.get(layoutId));
			break;
		// The table here is SelectorlStyle.layouts, a different class from TabSelectorStyle used
		// by TAB_SELECTOR below.
		case SELECTOR:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(SelectorlStyle.layouts.get(layoutId));
			break;
		case TAB_SELECTOR:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(TabSelectorStyle.layouts.get(layoutId));
			break;
		case WEB_VIEW:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(WebViewStyle.layouts.get(layoutId));
			break;
		case IMAGE_VIEW:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(ImageViewStyle.layouts.get(layoutId));
			break;
		case TAB_SWIPE:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(TabSwipeStyle.layouts.get(layoutId));
			break;
		case DOUBLE_COLUMN:
			componentLayoutId = OSUtil.getLayoutResourceIdentifier(DoubleColumnStyle.layouts.get(layoutId));
			break;
			// RECYCLER_VIEW reads ListStyle's table, so it resolves the same id as LIST for a
			// given layoutId.
			case RECYCLER_VIEW:
				componentLayoutId = OSUtil.getLayoutResourceIdentifier(ListStyle.layouts.get(layoutId));
				break;
		}

		return componentLayoutId;
	}

	/**
	 * Pairs with setTopPadding; returns false unless that setter or the copy constructor set it.
	 */
	public boolean showTopPadding() {
		return mTopPadding;
	}

	public boolean showBottomPadding() {
		return mBottomPadding;
	}

	/**
	 * 0 by default; the copy constructor carries it over along with the other divider field, the
	 * background image key.
	 */
	public int getDividerHeight() {
		return dividerHeight;
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	/**
	 * Pairs with setHideTabs; false unless set.
	 */
	public boolean shouldHideTabs() {
		return mHideTabs;
	}
	
	public void setHideTabs(boolean hideTabs) {
		this.mHideTabs = hideTabs;
	}
	
    public boolean isClickable() {
        return mIsClickable;
    }

    /**
     * Read back through isClickable(); false by default.
     */
    public void setIsClickable(boolean isClickable) {
        mIsClickable = isClickable;
    }

    /**
     * A null other leaves every field at its default: false, 0 or null. Fields are copied by
     * reference. CellLayout values are enum constants, the refresh style is shared, and the other
     * copied fields are Strings or primitives, so later setter calls on the copy do not change the
     * source.
     */
    public ComponentStyle (ComponentStyle other){
        if(other!=null){
            // Every field is copied here, so a field added to this class must also be added to
            // this block or copies will silently keep its default.
            mComponentLayout = other.mComponentLayout;
            mCellLayout = other.mCellLayout;
            numOfColumns = other.numOfColumns;
            dividerHeight = other.dividerHeight;
            mBottomPadding = other.mBottomPadding;
            mTopPadding = other.mTopPadding;
            mDividerBackgroundImageKey = other.mDividerBackgroundImageKey;
            mHideTabs = other.mHideTabs;
            mIsClickable = other.mIsClickable;
            bannerType = other.bannerType;

            // The background label settings are copied as one group; a copy keeps the same text,
            // color, font and size strings as the source.
            backgroundLabelText = other.backgroundLabelText;
            backgroundColor = other.backgroundColor;
            backgroundLabelFont = other.backgroundLabelFont;
            backgroundLabelColor = other.backgroundLabelColor;
            backgroundFontSize = other.backgroundFontSize;
            // After this assignment both styles hold the same RefreshComponentStyle object.
            refreshStyle = other.refreshStyle;
        }
    }

    /**
     * Maps each cell layout constant to the layout resource name that getCellLayoutId passes to
     * OSUtil. Constants compare by identity, so two constants with the same name string are still
     * different values in a switch or an equals test.
     */
    public enum CellLayout {
        /**
         * The first group of names shares the wrapper_component_default_cell prefix; later groups
         * drop it, so the constant name alone does not tell the resource name.
         */
        FULL_IMAGE_01("wrapper_component_default_cell_full_image_01"),
        FULL_IMAGE_02("wrapper_component_default_cell_full_image_02"),
        FULL_IMAGE_03("wrapper_component_default_cell_full_image_03"),
        FULL_IMAGE_04("wrapper_component_default_cell_full_image_04"),
        RTL_01("wrapper_component_default_cell_rtl_01"),
        RTL_01_SIDE_DIVIDERS("wrapper_component_default_cell_rtl_01_side_dividers"),
        /**
         * Unlike the other RTL constants, this name starts with wrapper_stubs, not
         * wrapper_component.
         */
        RTL_STUB01("wrapper_stubs_component_default_cell_rtl_01"),
        RTL_02("wrapper_component_default_cell_rtl_02"),
        RTL_03("wrapper_component_default_cell_rtl_03"),
        IMAGE_ONLY("wrapper_component_default_cell_image_only"),
        SMALL_IMAGE_01("wrapper_component_default_cell_small_image_01"),
        SMALL_IMAGE_02("wrapper_component_default_cell_small_image_02"),
        SMALL_IMAGE_03("wrapper_component_default_cell_small_image_03"),
        SMALL_IMAGE_04("wrapper_component_default_cell_small_image_04"),
    	/**
    	 * Carries the same name string as FULL_IMAGE_04, so both resolve to the same resource id
    	 * while staying distinct constants.
    	 */
    	LAYOUT_01("wrapper_component_default_cell_full_image_04"),
        /**
         * Its name string has no layout prefix, unlike its neighbours.
         */
        BANNER_01("banner_01"),
        LAYOUT_01_LIST_01("layout_01_list_01"),
        LAYOUT_01_LIST_02("layout_01_list_02"),
        LAYOUT_01_LIST_03("layout_01_list_03"),
        LAYOUT_01_LIST_04("layout_01_list_04"),
        LAYOUT_01_LIST_05("layout_01_list_05"),
        LAYOUT_01_LIST_06("layout_01_list_06"),
        LAYOUT_01_LIST_07("layout_01_list_07"),
        LAYOUT_01_LIST_08("layout_01_list_08"),
        LAYOUT_01_GRID_01("layout_01_grid_01"),
        LAYOUT_01_GRID_02("layout_01_grid_02"),
        LAYOUT_01_GRID_03("layout_01_grid_03"),
        LAYOUT_01_GRID_04("layout_01_grid_04"),
        LAYOUT_01_GRID_05("layout_01_grid_05"),
        /**
         * SMALL_RIGHT and BIG_ON_TOP_HERO map to layout_01_wrapper_component_list names, so their
         * constant names do not match their resource names.
         */
        SMALL_RIGHT("layout_01_wrapper_component_list_02"),
        BIG_ON_TOP_HERO("layout_01_wrapper_component_list_03"),
        /**
         * Section picker and tab cells use component_ names rather than layout_ names.
         */
        SECTION_PICKER("component_section_picker"),
        TAB_01("component_tab_cell_01"),
        TAB_02("component_tab_cell_02"),
        TAB_03("component_tab_cell_03"),
        LAYOUT_01_CAROUSEL_01("layout_01_carousel_01"),
        LAYOUT_01_CAROUSEL_02("layout_01_carousel_02"),
        LAYOUT_01_CAROUSEL_03("layout_01_carousel_03"),
        LAYOUT_01_CAROUSEL_04("layout_01_carousel_04"),
        LAYOUT_01_CAROUSEL_05("layout_01_carousel_05"),
        LAYOUT_01_CAROUSEL_06("layout_01_carousel_06"),
        LAYOUT_01_CAROUSEL_07("layout_01_carousel_07"),
	    LAYOUT_03_HERO_01("layout_03_hero_01"),
	    LAYOUT_03_HERO_02("layout_03_hero_02"),
	    LAYOUT_03_HERO_03("layout_03_hero_03"),
	    LAYOUT_03_HERO_04("layout_03_hero_04"),
	    LAYOUT_03_LIST_01("layout_03_list_01"),
	    LAYOUT_03_LIST_02("layout_03_list_02"),
	    LAYOUT_03_LIST_03("layout_03_list_03"),
	    LAYOUT_03_LIST_04("layout_03_list_04"),
	    LAYOUT_03_LIST_05("layout_03_list_05"),
	    LAYOUT_03_GRID_01("layout_03_grid_01"),
	    LAYOUT_03_HORIZONTAL_LIST_01("layout_03_horizontal_list_01"),
	    LAYOUT_03_HORIZONTAL_LIST_02("layout_03_horizontal_list_02"),
	    LAYOUT_03_HORIZONTAL_LIST_03("layout_03_horizontal_list_03"),
        LAYOUT_04_LIST_01("layout_04_list_01"),
	    LAYOUT_04_LIST_02("layout_04_list_02"),
	    LAYOUT_04_LIST_03("layout_04_list_03"),
	    LAYOUT_04_LIST_04("layout_04_list_04"),
	    LAYOUT_04_LIST_05("layout_04_list_05"),
	    LAYOUT_04_LIST_06("layout_04_list_06"),
	    LAYOUT_04_LIST_07("layout_04_list_07"),
	    LAYOUT_04_LIST_08("layout_04_list_08"),
	    LAYOUT_04_LIST_09("layout_04_list_09"),
	    LAYOUT_04_LIST_10("layout_04_list_10"),
	    LAYOUT_04_LIST_11("layout_04_list_11"),
	    LAYOUT_04_LIST_12("layout_04_list_12"),
	    LAYOUT_04_GRID_01("layout_04_grid_01"),
	    LAYOUT_04_GRID_02("layout_04_grid_02"),
	    LAYOUT_04_CAROUSEL_01("layout_04_carousel_01"),
	    LAYOUT_04_CAROUSEL_02("layout_04_carousel_02"),
	    LAYOUT_04_CAROUSEL_03("layout_04_carousel_03"),
	    LAYOUT_04_CAROUSEL_04("layout_04_carousel_04"),
	    LAYOUT_04_CAROUSEL_05("layout_04_carousel_05"),
	    LAYOUT_04_CAROUSEL_06("layout_04_carousel_06"),
	    LAYOUT_04_CAROUSEL_07("layout_04_carousel_07"),
	    LAYOUT_04_CAROUSEL_08("layout_04_carousel_08"),
	    LAYOUT_04_CAROUSEL_09("layout_04_carousel_09"),
	    LAYOUT_04_CAROUSEL_10("layout_04_carousel_10"),
	    LAYOUT_04_CAROUSEL_11("layout_04_carousel_11"),
	    LAYOUT_04_CAROUSEL_12("layout_04_carousel_12"),
	    LAYOUT_04_CAROUSEL_13("layout_04_carousel_13"),
	    LAYOUT_05_GRID_01("layout_05_grid_01"),
	    LAYOUT_05_GRID_02("layout_05_grid_02"),
	    LAYOUT_05_LIST_01("layout_05_list_01"),
	    LAYOUT_05_LIST_02("layout_05_list_02"),
	    LAYOUT_05_LIST_03("layout_05_list_03"),
	    LAYOUT_05_LIST_04("layout_05_list_04"),
	    LAYOUT_05_LIST_05("layout_05_list_05"),
        LAYOUT_05_LIST_06("layout_05_list_06"),
        LAYOUT_05_LIST_07("layout_05_list_07"),
        LAYOUT_05_LIST_08("layout_05_list_08"),
	    LAYOUT_05_LIST_09("layout_05_list_09"),
	    LAYOUT_05_LIST_10("layout_05_list_10"),
	    LAYOUT_05_LIST_11("layout_05_list_11"),
	    LAYOUT_05_LIST_12("layout_05_list_12"),
	    LAYOUT_05_LIST_13("layout_05_list_13"),
        LAYOUT_05_LIST_14("layout_05_list_14"),
        LAYOUT_05_LIST_15("layout_05_list_15"),
        LAYOUT_05_LIST_16("layout_05_list_16"),
        LAYOUT_05_LIST_17("layout_05_list_17"),
        /**
         * The ticker constants map to ticker_1 and ticker_2, with no layout_05 prefix and no zero
         * padding, so the enum name does not predict the resource name.
         */
        LAYOUT_05_TICKER_01("ticker_1"),
        LAYOUT_05_TICKER_02("ticker_2"),
	    LAYOUT_05_HERO_01("layout_05_hero_01"),
        LAYOUT_05_HERO_02("layout_05_hero_02"),
        LAYOUT_05_HERO_03("layout_05_hero_03"),
        LAYOUT_05_HERO_04("layout_05_hero_04"),
        LAYOUT_05_HERO_05("layout_05_hero_05"),
        LAYOUT_05_HERO_06("layout_05_hero_06"),
        LAYOUT_05_HORIZONTAL_LIST_01("layout_05_horizontal_list_01"),
        LAYOUT_05_HORIZONTAL_LIST_02("layout_05_horizontal_list_02"),
        LAYOUT_05_HORIZONTAL_LIST_03("layout_05_horizontal_list_03"),
	    LAYOUT_05_HORIZONTAL_LIST_04("layout_05_horizontal_list_04"),
	    LAYOUT_05_HORIZONTAL_LIST_05("layout_05_horizontal_list_05"),
        LAYOUT_05_HORIZONTAL_LIST_06("layout_05_horizontal_list_06"),
	    LAYOUT_05_HORIZONTAL_LIST_07("layout_05_horizontal_list_07"),
	    LAYOUT_05_HORIZONTAL_LIST_08("layout_05_horizontal_list_08"),

        /**
         * The layout_06 and layout_07 groups add button constants beside the hero, list, grid and
         * horizontal list kinds used by earlier groups.
         */
        LAYOUT_06_HERO_01("layout_06_hero_01"),
        LAYOUT_06_LIST_01("layout_06_list_01"),
        LAYOUT_06_GRID_01("layout_06_grid_01"),
        LAYOUT_06_HORIZONTAL_LIST_01("layout_06_horizontal_list_01"),
        LAYOUT_06_HORIZONTAL_LIST_02("layout_06_horizontal_list_02"),
        LAYOUT_06_BUTTON_01("layout_06_button_01"),
        
	    LAYOUT_07_LIST_01("layout_07_list_01"),
	    LAYOUT_07_LIST_02("layout_07_list_02"),
	    LAYOUT_07_LIST_03("layout_07_list_03"),
	    LAYOUT_07_LIST_04("layout_07_list_04"),

	    LAYOUT_07_HERO_01("layout_07_hero_01"),
	    LAYOUT_07_HERO_02("layout_07_hero_02"),

	    LAYOUT_07_GRID_01("layout_07_grid_01"),
	    LAYOUT_07_GRID_02("layout_07_grid_02"),

	    LAYOUT_07_HORIZONTAL_LIST_01("layout_07_horizontal_list_01"),
	    LAYOUT_07_HORIZONTAL_LIST_02("layout_07_horizontal_list_02"),



        
        LAYOUT_07_BUTTON_01("layout_07_button_01"),
        /**
         * From here on the groups carry word prefixes instead of numbers; each name string is the
         * lowercase form of the constant name.
         */
        LAYOUT_DANUBE_GRID_01("layout_danube_grid_01"),
        LAYOUT_DANUBE_GRID_02("layout_danube_grid_02"),
        LAYOUT_DANUBE_GRID_03("layout_danube_grid_03"),
        LAYOUT_DANUBE_GRID_04("layout_danube_grid_04"),
        LAYOUT_DANUBE_LIST_01("layout_danube_list_01"),
        LAYOUT_DANUBE_LIST_02("layout_danube_list_02"),
        LAYOUT_DANUBE_LIST_03("layout_danube_list_03"),
        LAYOUT_DANUBE_LIST_04("layout_danube_list_04"),
        LAYOUT_DANUBE_LIST_05("layout_danube_list_05"),
        LAYOUT_DANUBE_LIST_06("layout_danube_list_06"),
        LAYOUT_DANUBE_LIST_07("layout_danube_list_07"),
        LAYOUT_DANUBE_LIST_08("layout_danube_list_08"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_01("layout_danube_horizontal_list_01"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_02("layout_danube_horizontal_list_02"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_03("layout_danube_horizontal_list_03"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_04("layout_danube_horizontal_list_04"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_05("layout_danube_horizontal_list_05"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_06("layout_danube_horizontal_list_06"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_07("layout_danube_horizontal_list_07"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_08("layout_danube_horizontal_list_08"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_09("layout_danube_horizontal_list_09"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_10("layout_danube_horizontal_list_10"),
        LAYOUT_DANUBE_HORIZONTAL_LIST_11("layout_danube_horizontal_list_11"),
        LAYOUT_DANUBE_HERO_01("layout_danube_hero_01"),
        LAYOUT_DANUBE_HERO_02("layout_danube_hero_02"),
        LAYOUT_DANUBE_HERO_03("layout_danube_hero_03"),
        LAYOUT_DANUBE_HERO_04("layout_danube_hero_04"),
        LAYOUT_DANUBE_HERO_05("layout_danube_hero_05"),
        LAYOUT_DANUBE_HERO_06("layout_danube_hero_06"),
        LAYOUT_DANUBE_HERO_07("layout_danube_hero_07"),
        LAYOUT_DANUBE_HERO_08("layout_danube_hero_08"),
        LAYOUT_LITTLE_MIAMI_LIST_01("layout_little_miami_list_01"),
        LAYOUT_LITTLE_MIAMI_LIST_02("layout_little_miami_list_02"),
        LAYOUT_LITTLE_MIAMI_HORIZONTAL_LIST_01("layout_little_miami_horizontal_list_01"),
        LAYOUT_HONDO_LIST_01("layout_hondo_list_01"),
        LAYOUT_HONDO_LIST_02("layout_hondo_list_02"),
        LAYOUT_HONDO_LIST_03("layout_hondo_list_03"),
        LAYOUT_HONDO_HERO_01("layout_hondo_hero_01"),
        LAYOUT_HONDO_HERO_02("layout_hondo_hero_02"),
        LAYOUT_HONDO_GRID_01("layout_hondo_grid_01"),
	    /**
	     * The semicolon ends the constant list; a constant added after it would not compile, so
	     * new entries go before this line.
	     */
	    LAYOUT_HONDO_HORIZONTAL_LIST_01("layout_hondo_horizontal_list_01");

        /**
         * Set once by the constructor from the string given with each constant; getLayoutName is
         * the path getCellLayoutName reads it through.
         */
        String layoutName;

        CellLayout(String layoutName) {
            this.layoutName = layoutName;
        }

        public String getLayoutName() {
            return layoutName;
        }
    }
}
