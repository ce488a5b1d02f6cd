/*
 * Loads the app's selectable typefaces and text-size tables once into a lazily created singleton,
 * then turns two saved preferences into what views draw with. "fontType" indexes both the active
 * typeface ordering and the size-ratio table, and "fontSize" indexes the content and date size
 * tables. initFonts fills every array and ends by deriving "fontType" from the saved "fontPath".
 * Every getter reads the preferences on each call, so a changed setting shows up on the next call
 * without reloading; an index past an array's end throws ArrayIndexOutOfBoundsException.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import app.prefs.DefaultSettings;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

public class FontManager {

    /**
     * Built on the first getInstance call, with BaseApp's application object as context;
     * sharedInstance returns the same object.
     */
    private static FontManager instance = null;

    private DefaultSettings preferences;

    /**
     * The ordering picked by language in initFonts; the saved "fontType" index selects from it, so
     * one index can name a different face under a different ordering.
     */
    private Typeface[] fonts;
    private Typeface[] allFonts;
    private Typeface[] fontOrderDefault;
    private Typeface[] fontOrderAlt;
    private Typeface[] fontOrderFallback;

    private Typeface notoSansLight;

    private Typeface golmokFont;
    private Typeface nanumGothicFont;
    private Typeface nanumMyeongjoFont;
    private Typeface nanumPenFont;
    private Typeface seoulNamsanFont;
    private Typeface seoulHangangFont;

    private Typeface aquaFont;
    private Typeface kfHimajiFont;

    private Typeface mikachanFont;

    private DisplayMetrics displayMetrics;

    /**
     * One entry per "fontSize" choice, in sp; each is converted to pixels with displayMetrics when
     * used.
     */
    private int[] contentSizes, dateSizes;
    /**
     * Multipliers applied to the sizes, indexed by "fontType" just like the typeface ordering.
     */
    private float[] fontSizeRatios;

    private FontManager(Context context) {
        initFonts(context);
    }

    public static FontManager getInstance(){
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null){
                    instance = new FontManager(BaseApp.getInstance());
                }
            }
        }

        return instance;
    }

    public static FontManager sharedInstance() {
        return getInstance();
    }

    /**
     * Calling it again reloads every typeface and table and recomputes "fontType"; preferences is
     * fetched only once.
     */
    public void initFonts(Context context) {
        if (preferences == null) {
            preferences = DefaultSettings.getInstance();
        }

        notoSansLight = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.noto_sans_cjkkr_regular);
        notoSansLight = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.noto_sans_cjkkr_light);

        golmokFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.golmok_m);
        nanumGothicFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.nanum_gothic);
        nanumMyeongjoFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.nanum_myeongjo);
        nanumPenFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.nanum_pen);
        seoulNamsanFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.seoul_namsan_cm);
        seoulHangangFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.seoul_hangang_cm);
        aquaFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.aqua_pfont);
        kfHimajiFont = ResourcesCompat.getFont(BaseApp.getInstance(), R.font.kfhimaji);

        // Loaded from the assets folder rather than from font resources; createFromAsset throws if
        // the file is absent.
        mikachanFont = Typeface.createFromAsset(context.getAssets(), "fonts/mikachan_puchi.ttc");

        // Every ordering holds the same eleven faces, with Typeface.DEFAULT at index 0 and
        // notoSansLight at index 1.
        allFonts = new Typeface[] {
                Typeface.DEFAULT,
                notoSansLight, golmokFont, nanumGothicFont,
                nanumMyeongjoFont, nanumPenFont, seoulNamsanFont,
                seoulHangangFont, aquaFont, kfHimajiFont,
                mikachanFont
        };

        fontOrderDefault = new Typeface[] {
                Typeface.DEFAULT,
                notoSansLight,
                seoulNamsanFont, seoulHangangFont,
                nanumGothicFont, nanumMyeongjoFont,
                nanumPenFont,
                golmokFont, aquaFont,
                kfHimajiFont, mikachanFont
        };

        fontOrderAlt = new Typeface[] {
                Typeface.DEFAULT,
                notoSansLight,
                aquaFont, kfHimajiFont,
                mikachanFont, seoulNamsanFont,
                seoulHangangFont, golmokFont,
                nanumGothicFont, nanumMyeongjoFont,
                nanumPenFont
        };

        fontOrderFallback = new Typeface[] {
                Typeface.DEFAULT,
                notoSansLight,
                seoulNamsanFont,
                seoulHangangFont,
                nanumGothicFont,
                nanumMyeongjoFont,
                nanumPenFont,
                golmokFont,
                aquaFont,
                kfHimajiFont,
                mikachanFont
        };

        // Picks the ordering from the language code; a code that matches none of the branches gets
        // fontOrderDefault.
        String code = LocaleUtils.getLanguageCode();
        if (code.equals(""))
            fonts = fontOrderDefault;
        else if (code.equals(""))
            fonts = fontOrderAlt;
        else if (code.equals(""))
            fonts = allFonts;
        else if (code.equals(""))
            fonts = fontOrderFallback;
        else
            fonts = fontOrderDefault;

        displayMetrics = Resources.getSystem().getDisplayMetrics();

        // content size list
        contentSizes = BaseApp.getInstance().getResources().getIntArray(R.array.taskContentSizeList);
        dateSizes = BaseApp.getInstance().getResources().getIntArray(R.array.taskDateSizeList);

        int[] ratios = BaseApp.getInstance().getResources().getIntArray(R.array.fontSizeRatio);
        fontSizeRatios = new float[ratios.length];
        for (int i = 0; i < ratios.length; i++) {
            // Resource values are percentages: 110 becomes a ratio of 1.1 and 90 becomes 0.9.
            fontSizeRatios[i] = ratios[i] * 0.01F;
        }

        String[] applicableFonts = context.getResources().getStringArray(R.array.fontTypeAssetFile);
        int defaultFontIndex = 0;

        // Finds the entry equal to the saved "fontPath". With duplicates the last match wins, and
        // with no match index 0 is stored; for entries a, b, c and fontPath b, "fontType" becomes
        // 1.
        for (int i = 0; i < applicableFonts.length; i++) {
            if (applicableFonts[i].equals(preferences.getString2("fontPath")))
                defaultFontIndex = i;
        }
        preferences.putInt("fontType", defaultFontIndex);
    }

    public int getContentTextSize() {
        int fontSizeIndex = preferences.getInt2("fontSize");
        int fontTypeIndex = preferences.getInt2("fontType");

        // The sp value is converted to pixels and truncated before the ratio is applied, then
        // truncated again: 16 sp at density 2 gives 32 px, and ratio 1.1 gives 35.2, returned as
        // 35.
        return (int) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSizes[fontSizeIndex] * 1.0F, displayMetrics) * fontSizeRatios[fontTypeIndex]);
    }

    public int getDateTextSize() {
        int fontSizeIndex = preferences.getInt2("fontSize");
        int fontTypeIndex = preferences.getInt2("fontType");

        return (int) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dateSizes[fontSizeIndex] * 1.0F, displayMetrics) * fontSizeRatios[fontTypeIndex]);
    }

    public float getFontSizeRatio() {
        int fontTypeIndex = preferences.getInt2("fontType");

        return fontSizeRatios[fontTypeIndex];
    }

    public float getFontSizeRatioAt(int index) {
        return fontSizeRatios[index];
    }

    /**
     * With spToPx false, textSize is only scaled, so the caller picks the unit. With it true, 14
     * sp at density 3 becomes 42 px, and times ratio 0.9 that is 37.8, returned as 37.
     */
    public int getScaledTextSize(int textSize, boolean spToPx) {
        int fontTypeIndex = preferences.getInt2("fontType");

        int primitive = textSize;

        if (spToPx) {
            primitive = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, primitive * 1.0F, displayMetrics);
        }

        return (int) (primitive * fontSizeRatios[fontTypeIndex]);
    }

    public int getTextSize(int textSize, boolean spToPx) {
        return getScaledTextSize(textSize, spToPx);
    }

    /**
     * Size of text typed into input fields: the task content size of the chosen font size, scaled
     * like the other sizes; with spToPx it is converted from sp to pixels first.
     */
    public int getInputTextSize(boolean spToPx) {
        int fontSizeIndex = preferences.getInt2("fontSize");
        return getScaledTextSize(contentSizes[fontSizeIndex], spToPx);
    }

    public int getSecondaryTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        // Fixed base with no sp conversion; at ratio 1.2 this returns 16, while the 12 and 16
        // bases below return 14 and 19.
        return (int) (14 * fontSizeRatios[fontTypeIndex]);
    }

    public int getSmallTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        return (int) (12 * fontSizeRatios[fontTypeIndex]);
    }

    public int getLargeTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        return (int) (16 * fontSizeRatios[fontTypeIndex]);
    }

    /**
     * Same base as getLargeTextSize, optionally converted from 16 sp to pixels before scaling.
     */
    public int getTitleTextSize(boolean spToPx) {
        int fontTypeIndex = preferences.getInt2("fontType");

        int primitive = 16;
        if (spToPx) {
            primitive = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, primitive * 1.0F, displayMetrics);
        }

        return (int) (primitive * fontSizeRatios[fontTypeIndex]);
    }

    public int getBodyTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        // Unlike the other fixed sizes, this one is always converted from sp, so the result is in
        // pixels.
        int primitive = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, displayMetrics);

        return (int) (primitive * fontSizeRatios[fontTypeIndex]);
    }

    public int getSubtitleTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        // Returns the same value as getSecondaryTextSize and getBaseTextSize; getCaptionTextSize
        // matches getSmallTextSize.
        return (int) (14 * fontSizeRatios[fontTypeIndex]);
    }

    public int getCaptionTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        return (int) (12 * fontSizeRatios[fontTypeIndex]);
    }

    public int getBaseTextSize() {
        int fontTypeIndex = preferences.getInt2("fontType");

        return (int) (14 * fontSizeRatios[fontTypeIndex]);
    }

    public Typeface getStyledTypeface(int style) {
        // Styles outside NORMAL to BOLD_ITALIC fall back to the plain typeface of the saved font
        // type.
        if (style < Typeface.NORMAL || style > Typeface.BOLD_ITALIC) {
            return getTypeface();
        }

        int fontTypeIndex = preferences.getInt2("fontType");

        return Typeface.create(fonts[fontTypeIndex], style);
    }

    public Typeface getTypeface() {
        int fontTypeIndex = preferences.getInt2("fontType");
        return fonts[fontTypeIndex];
    }

    /**
     * Indexes the active ordering directly, ignoring the saved "fontType".
     */
    public Typeface getTypefaceAt(int index) {
        return fonts[index];
    }
}
