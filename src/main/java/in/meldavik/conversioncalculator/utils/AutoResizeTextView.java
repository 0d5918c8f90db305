/*
 * Shrinks a TextView's font so its text fits inside the view's measured bounds, searching between
 * a minimum size and the size the view was given. Text changes, view size changes and the size and
 * line-count setters call adjustTextSize. adjustTextSize does nothing until onSizeChanged has run
 * once; after that it computes the space inside the compound padding and binary-searches sizes
 * with a SizeTester. The tester lays the text out at a trial size on a private paint copy and
 * reports whether it fits, and results may be cached by text length. The chosen size is applied in
 * pixels through the superclass, so mMaxTextSize stays the fixed upper bound.
 */
package in.meldavik.conversioncalculator.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

    /**
     * A negative result means the text fits at suggestedSize and a positive one means it is too
     * large. The testers here return only -1 or 1.
     */
    private interface SizeTester {
        int onTestSize(final int suggestedSize, final RectF availableSpace);
    }

    /**
     * Stored in mMaxLines to mean there is no limit on lines.
     */
    private static final int NO_LINE_LIMIT = -1;
    /**
     * Scratch rectangle that the tester fills with the text's measured extent, reused across
     * trials.
     */
    private final RectF mTextRect;
    private final SizeTester mSizeTester;
    private float mMaxTextSize;
    private float mSpacingMult;
    private float mSpacingAdd;
    /**
     * Space the text may occupy, set in adjustTextSize to the measured size minus compound
     * padding.
     */
    private RectF mAvailableSpaceRect;
    /**
     * Sizes found by the search, keyed by text length, where 0 means no entry.
     */
    private SparseIntArray mTextCachedSizes;
    /**
     * A copy of the view's paint, so trial sizes never change the paint used for drawing.
     */
    private TextPaint mPaint;
    private float mMinTextSize;
    private int mMaxLines;
    /**
     * Wrap width for multi-line trial layouts. adjustTextSize must set it before the tester runs.
     */
    private int mWidthLimit;
    private boolean mEnableSizeCache;
    /**
     * Becomes true in the first onSizeChanged. Until then adjustTextSize returns at once, because
     * the view has no measured size yet.
     */
    private boolean mInitializedDimens;
    public AutoResizeTextView(final Context context) {
        super(context);
        mTextRect = new RectF();
        // Single-line text is one row of font spacing high and as wide as its measured advance.
        // Otherwise a StaticLayout wrapped at mWidthLimit gives the height and the widest line,
        // and too many lines counts as too large at once.
        mSizeTester = new SizeTester() {
            @Override
            public int onTestSize(final int suggestedSize, final RectF availableSpace) {
                mPaint.setTextSize(suggestedSize);
                final String text = getText().toString();
                final boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    mTextRect.bottom = mPaint.getFontSpacing();
                    mTextRect.right = mPaint.measureText(text);
                } else {
                    final StaticLayout layout = new StaticLayout(text, mPaint,
                            mWidthLimit, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd,
                            true);
                    if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines())
                        return 1;
                    mTextRect.bottom = layout.getHeight();

                    // Width is the widest wrapped line, truncated to whole pixels.
                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++)
                        if (maxWidth < layout.getLineWidth(i))
                            maxWidth = (int) layout.getLineWidth(i);
                    mTextRect.right = maxWidth;
                }

                // Moved to the origin so contains() compares sizes only, since mAvailableSpaceRect
                // also starts at 0,0.
                mTextRect.offsetTo(0, 0);
                if (availableSpace.contains(mTextRect))
                    return -1;

                return 1;
            }
        };

        // Defaults for views built in code: no extra line spacing, an 8 px floor and two lines.
        mSpacingMult = 1.0f;
        mSpacingAdd = 0.0f;
        mMinTextSize = 8;
        mMaxLines = 2;
        mEnableSizeCache = true;

        // initialize must run after super(), because it copies the paint and text size that
        // super() set up.
        initialize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextRect = new RectF();
        // Same tester as in the one-argument constructor.
        mSizeTester = new SizeTester() {
            @Override
            public int onTestSize(final int suggestedSize, final RectF availableSpace) {
                mPaint.setTextSize(suggestedSize);
                final String text = getText().toString();
                final boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    mTextRect.bottom = mPaint.getFontSpacing();
                    mTextRect.right = mPaint.measureText(text);
                } else {
                    final StaticLayout layout = new StaticLayout(text, mPaint,
                            mWidthLimit, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd,
                            true);
                    if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines())
                        return 1;
                    mTextRect.bottom = layout.getHeight();

                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++)
                        if (maxWidth < layout.getLineWidth(i))
                            maxWidth = (int) layout.getLineWidth(i);
                    mTextRect.right = maxWidth;
                }

                mTextRect.offsetTo(0, 0);
                if (availableSpace.contains(mTextRect))
                    return -1;

                return 1;
            }
        };

        // Line spacing and a line limit given in the layout were applied during super(), so they
        // are kept; two lines stay the default.
        mSpacingMult = getLineSpacingMultiplier();
        mSpacingAdd = getLineSpacingExtra();
        mMinTextSize = 8;
        if (mMaxLines == 0)
            mMaxLines = 2;
        mEnableSizeCache = true;
        initialize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextRect = new RectF();
        // Same tester as in the one-argument constructor.
        mSizeTester = new SizeTester() {
            @Override
            public int onTestSize(final int suggestedSize, final RectF availableSpace) {
                mPaint.setTextSize(suggestedSize);
                final String text = getText().toString();
                final boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    mTextRect.bottom = mPaint.getFontSpacing();
                    mTextRect.right = mPaint.measureText(text);
                } else {
                    final StaticLayout layout = new StaticLayout(text, mPaint,
                            mWidthLimit, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd,
                            true);
                    if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines())
                        return 1;
                    mTextRect.bottom = layout.getHeight();

                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++)
                        if (maxWidth < layout.getLineWidth(i))
                            maxWidth = (int) layout.getLineWidth(i);
                    mTextRect.right = maxWidth;
                }

                mTextRect.offsetTo(0, 0);
                if (availableSpace.contains(mTextRect))
                    return -1;

                return 1;
            }
        };

        // As in the two-argument constructor, the layout's spacing and line limit are kept.
        mSpacingMult = getLineSpacingMultiplier();
        mSpacingAdd = getLineSpacingExtra();
        mMinTextSize = 8;
        if (mMaxLines == 0)
            mMaxLines = 2;
        mEnableSizeCache = true;

        initialize();
    }

    private void initialize() {
        mPaint = new TextPaint(getPaint());
        // The size in effect at construction, such as one set in the layout, becomes the search's
        // upper bound.
        mMaxTextSize = getTextSize();
        mAvailableSpaceRect = new RectF();
        mTextCachedSizes = new SparseIntArray();

        if (mMaxLines == 0)
            mMaxLines = -1;
    }

    @Override
    public void setTextSize(float size) {
        // The value is used as the pixel upper bound as given, with no unit conversion. Cached
        // sizes are dropped because they were found under the old bound.
        mMaxTextSize = size;
        mTextCachedSizes.clear();
        adjustTextSize();
    }

    @Override
    public void setMaxLines(int maxlines) {
        // super keeps TextView's own limit in step, while the field is what the tester reads
        // through getMaxLines.
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
        adjustTextSize();
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        mMaxLines = 1;
        adjustTextSize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // Turning single-line off removes the line limit entirely rather than restoring an earlier
        // one.
        if (singleLine)
            mMaxLines = 1;
        else
            mMaxLines = NO_LINE_LIMIT;
        adjustTextSize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        mMaxLines = lines;
        adjustTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        // Falls back to system resources when there is no context, so the unit conversion still
        // has display metrics.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        // Converts to pixels; for example, 20 sp at a scaled density of 2 gives a 40 px upper
        // bound.
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored for the tester's StaticLayout. The new spacing is used at the next adjustment.
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    /**
     * The floor is cast to int when a search starts, so 10.7 becomes 10.
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        adjustTextSize();
    }

    private void adjustTextSize() {
        if (!mInitializedDimens)
            return;

        int startSize = (int) mMinTextSize;
        // Compound padding includes any compound drawables, so they are excluded from the space
        // available to the text.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        // Only right and bottom are set. left and top stay 0, so the rectangle's size equals these
        // limits.
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = heightLimit;
        // Calls super with pixels so the overridden setTextSize does not replace mMaxTextSize or
        // clear the cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                efficientTextSizeSearch(startSize, (int) mMaxTextSize,
                        mSizeTester, mAvailableSpaceRect));
    }

    /**
     * The cache is cleared either way, so turning it back on starts with no entries.
     */
    public void enableSizeCache(boolean enable) {
        mEnableSizeCache = enable;
        mTextCachedSizes.clear();
        adjustTextSize();
    }

    private int efficientTextSizeSearch(int start, int end,
                                        SizeTester sizeTester, RectF availableSpace) {
        if (!mEnableSizeCache)
            return binarySearch(start, end, sizeTester, availableSpace);

        String text = getText().toString();
        // Texts of equal length share an entry: "12.5" and "99.9" both use key 4, so the size
        // found for the first is reused for the second.
        int key = text.length();
        int size = mTextCachedSizes.get(key);
        // SparseIntArray.get gives 0 for a missing key, so 0 stands for a length not yet searched.
        if (size != 0)
            return size;
        size = binarySearch(start, end, sizeTester, availableSpace);
        mTextCachedSizes.put(key, size);
        return size;
    }

    /**
     * Tries sizes from start to end - 1 and tracks the largest that fits. With start 8 and end 20
     * and text that fits up to 15: 13 fits, 16 does not, 14 and 15 fit, the loop ends and 15 is
     * returned. If end is not above start, start is returned untested. If even start does not fit,
     * the result is start - 1.
     */
    private static int binarySearch(int start, int end, SizeTester sizeTester,
                                    RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid = 0;
        while (lo <= hi) {
            // The unsigned shift halves the sum without it turning negative on overflow.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else
                return mid;
        }

        return lastBest;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Runs on every edit. During construction and before the first onSizeChanged,
        // adjustTextSize returns early.
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Set first so the adjustment below can run. The cache is cleared because cached sizes
        // were found for the old bounds.
        mInitializedDimens = true;
        mTextCachedSizes.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        // Unchanged dimensions skip the search.
        if (w != oldw || h != oldh)
            adjustTextSize();
    }
}
