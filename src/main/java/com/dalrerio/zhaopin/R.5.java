package com.dalrerio.zhaopin;

public final class R {

    public static final class styleable {
        /**
         * Attributes that can be used with a AsyncImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #AsyncImageView_RCCornerRadius com.dalrerio.zhaopin:RCCornerRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #AsyncImageView_RCDefDrawable com.dalrerio.zhaopin:RCDefDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #AsyncImageView_RCMask com.dalrerio.zhaopin:RCMask}</code></td><td></td></tr>
         * <tr><td><code>{@link #AsyncImageView_RCMinShortSideSize com.dalrerio.zhaopin:RCMinShortSideSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #AsyncImageView_RCShape com.dalrerio.zhaopin:RCShape}</code></td><td></td></tr>
         * </table>
         * @see #AsyncImageView_RCCornerRadius
         * @see #AsyncImageView_RCDefDrawable
         * @see #AsyncImageView_RCMask
         * @see #AsyncImageView_RCMinShortSideSize
         * @see #AsyncImageView_RCShape
         */
        public static final int[] AsyncImageView = { 0x7f01001f,
                0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#RCCornerRadius}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#AsyncImageView_RCCornerRadius
         */
        public static final int AsyncImageView_RCCornerRadius = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#RCDefDrawable}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#AsyncImageView_RCDefDrawable
         */
        public static final int AsyncImageView_RCDefDrawable = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#RCMask}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#AsyncImageView_RCMask
         */
        public static final int AsyncImageView_RCMask = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#RCMinShortSideSize}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#AsyncImageView_RCMinShortSideSize
         */
        public static final int AsyncImageView_RCMinShortSideSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#RCShape}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#AsyncImageView_RCShape
         */
        public static final int AsyncImageView_RCShape = 3;
        /**
         * Attributes that can be used with a CircleColorView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleColorView_fillColor com.dalrerio.zhaopin:fillColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleColorView_intervalColor com.dalrerio.zhaopin:intervalColor}</code></td><td></td></tr>
         * </table>
         * @see #CircleColorView_fillColor
         * @see #CircleColorView_intervalColor
         */
        public static final int[] CircleColorView = { 0x7f010025,
                0x7f010026 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#fillColor}
         * attribute's value can be found in the {@link #CircleColorView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleColorView_fillColor
         */
        public static final int CircleColorView_fillColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#intervalColor}
         * attribute's value can be found in the {@link #CircleColorView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleColorView_intervalColor
         */
        public static final int CircleColorView_intervalColor = 1;
        /**
         * Attributes that can be used with a CircleProgressBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_arrow_height com.dalrerio.zhaopin:mlpb_arrow_height}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_arrow_width com.dalrerio.zhaopin:mlpb_arrow_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_background_color com.dalrerio.zhaopin:mlpb_background_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_enable_circle_background com.dalrerio.zhaopin:mlpb_enable_circle_background}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_inner_radius com.dalrerio.zhaopin:mlpb_inner_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_max com.dalrerio.zhaopin:mlpb_max}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_progress com.dalrerio.zhaopin:mlpb_progress}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_progress_color com.dalrerio.zhaopin:mlpb_progress_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_progress_stoke_width com.dalrerio.zhaopin:mlpb_progress_stoke_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_progress_text_color com.dalrerio.zhaopin:mlpb_progress_text_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_progress_text_size com.dalrerio.zhaopin:mlpb_progress_text_size}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_progress_text_visibility com.dalrerio.zhaopin:mlpb_progress_text_visibility}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_mlpb_show_arrow com.dalrerio.zhaopin:mlpb_show_arrow}</code></td><td></td></tr>
         * </table>
         * @see #CircleProgressBar_mlpb_arrow_height
         * @see #CircleProgressBar_mlpb_arrow_width
         * @see #CircleProgressBar_mlpb_background_color
         * @see #CircleProgressBar_mlpb_enable_circle_background
         * @see #CircleProgressBar_mlpb_inner_radius
         * @see #CircleProgressBar_mlpb_max
         * @see #CircleProgressBar_mlpb_progress
         * @see #CircleProgressBar_mlpb_progress_color
         * @see #CircleProgressBar_mlpb_progress_stoke_width
         * @see #CircleProgressBar_mlpb_progress_text_color
         * @see #CircleProgressBar_mlpb_progress_text_size
         * @see #CircleProgressBar_mlpb_progress_text_visibility
         * @see #CircleProgressBar_mlpb_show_arrow
         */
        public static final int[] CircleProgressBar = { 0x7f010012,
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_arrow_height}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_arrow_height
         */
        public static final int CircleProgressBar_mlpb_arrow_height = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_arrow_width}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_arrow_width
         */
        public static final int CircleProgressBar_mlpb_arrow_width = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_background_color}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_background_color
         */
        public static final int CircleProgressBar_mlpb_background_color = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_enable_circle_background}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_enable_circle_background
         */
        public static final int CircleProgressBar_mlpb_enable_circle_background = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_inner_radius}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_inner_radius
         */
        public static final int CircleProgressBar_mlpb_inner_radius = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_max}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_max
         */
        public static final int CircleProgressBar_mlpb_max = 9;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_progress}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_progress
         */
        public static final int CircleProgressBar_mlpb_progress = 8;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_progress_color}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_progress_color
         */
        public static final int CircleProgressBar_mlpb_progress_color = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_progress_stoke_width}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_progress_stoke_width
         */
        public static final int CircleProgressBar_mlpb_progress_stoke_width = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_progress_text_color}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_progress_text_color
         */
        public static final int CircleProgressBar_mlpb_progress_text_color = 11;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_progress_text_size}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_progress_text_size
         */
        public static final int CircleProgressBar_mlpb_progress_text_size = 10;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_progress_text_visibility}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_progress_text_visibility
         */
        public static final int CircleProgressBar_mlpb_progress_text_visibility = 12;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#mlpb_show_arrow}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#CircleProgressBar_mlpb_show_arrow
         */
        public static final int CircleProgressBar_mlpb_show_arrow = 4;
        /**
         * Attributes that can be used with a GiftTextView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #GiftTextView_foreground com.dalrerio.zhaopin:foreground}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_innerShadowColor com.dalrerio.zhaopin:innerShadowColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_innerShadowDx com.dalrerio.zhaopin:innerShadowDx}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_innerShadowDy com.dalrerio.zhaopin:innerShadowDy}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_innerShadowRadius com.dalrerio.zhaopin:innerShadowRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_outerShadowColor com.dalrerio.zhaopin:outerShadowColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_outerShadowDx com.dalrerio.zhaopin:outerShadowDx}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_outerShadowDy com.dalrerio.zhaopin:outerShadowDy}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_outerShadowRadius com.dalrerio.zhaopin:outerShadowRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_strokeColor com.dalrerio.zhaopin:strokeColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_strokeJoinStyle com.dalrerio.zhaopin:strokeJoinStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_strokeMiter com.dalrerio.zhaopin:strokeMiter}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_strokeWidth com.dalrerio.zhaopin:strokeWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #GiftTextView_typeface com.dalrerio.zhaopin:typeface}</code></td><td></td></tr>
         * </table>
         * @see #GiftTextView_foreground
         * @see #GiftTextView_innerShadowColor
         * @see #GiftTextView_innerShadowDx
         * @see #GiftTextView_innerShadowDy
         * @see #GiftTextView_innerShadowRadius
         * @see #GiftTextView_outerShadowColor
         * @see #GiftTextView_outerShadowDx
         * @see #GiftTextView_outerShadowDy
         * @see #GiftTextView_outerShadowRadius
         * @see #GiftTextView_strokeColor
         * @see #GiftTextView_strokeJoinStyle
         * @see #GiftTextView_strokeMiter
         * @see #GiftTextView_strokeWidth
         * @see #GiftTextView_typeface
         */
        public static final int[] GiftTextView = { 0x7f010043,
                0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
                0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
                0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
                0x7f010050 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#foreground}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_foreground
         */
        public static final int GiftTextView_foreground = 9;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#innerShadowColor}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_innerShadowColor
         */
        public static final int GiftTextView_innerShadowColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#innerShadowDx}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_innerShadowDx
         */
        public static final int GiftTextView_innerShadowDx = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#innerShadowDy}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_innerShadowDy
         */
        public static final int GiftTextView_innerShadowDy = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#innerShadowRadius}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_innerShadowRadius
         */
        public static final int GiftTextView_innerShadowRadius = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#outerShadowColor}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_outerShadowColor
         */
        public static final int GiftTextView_outerShadowColor = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#outerShadowDx}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_outerShadowDx
         */
        public static final int GiftTextView_outerShadowDx = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#outerShadowDy}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_outerShadowDy
         */
        public static final int GiftTextView_outerShadowDy = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#outerShadowRadius}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_outerShadowRadius
         */
        public static final int GiftTextView_outerShadowRadius = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#strokeColor}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_strokeColor
         */
        public static final int GiftTextView_strokeColor = 12;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#strokeJoinStyle}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_strokeJoinStyle
         */
        public static final int GiftTextView_strokeJoinStyle = 13;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#strokeMiter}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_strokeMiter
         */
        public static final int GiftTextView_strokeMiter = 11;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_strokeWidth
         */
        public static final int GiftTextView_strokeWidth = 10;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#typeface}
         * attribute's value can be found in the {@link #GiftTextView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#GiftTextView_typeface
         */
        public static final int GiftTextView_typeface = 8;
        /**
         * Attributes that can be used with a InputView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #InputView_RCStyle com.dalrerio.zhaopin:RCStyle}</code></td><td></td></tr>
         * </table>
         * @see #InputView_RCStyle
         */
        public static final int[] InputView = { 0x7f010024 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#RCStyle}
         * attribute's value can be found in the {@link #InputView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#InputView_RCStyle
         */
        public static final int InputView_RCStyle = 0;
        /**
         * Attributes that can be used with a MaterialRefreshLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_isLoadMore com.dalrerio.zhaopin:isLoadMore}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_overlay com.dalrerio.zhaopin:overlay}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_arrow_height com.dalrerio.zhaopin:progress_arrow_height}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_arrow_width com.dalrerio.zhaopin:progress_arrow_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_backgroud_color com.dalrerio.zhaopin:progress_backgroud_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_colors com.dalrerio.zhaopin:progress_colors}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_max_value com.dalrerio.zhaopin:progress_max_value}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_show_arrow com.dalrerio.zhaopin:progress_show_arrow}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_show_circle_backgroud com.dalrerio.zhaopin:progress_show_circle_backgroud}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_size_type com.dalrerio.zhaopin:progress_size_type}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_stoke_width com.dalrerio.zhaopin:progress_stoke_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_text_color com.dalrerio.zhaopin:progress_text_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_text_size com.dalrerio.zhaopin:progress_text_size}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_text_visibility com.dalrerio.zhaopin:progress_text_visibility}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_progress_value com.dalrerio.zhaopin:progress_value}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_wave_color com.dalrerio.zhaopin:wave_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_wave_height_type com.dalrerio.zhaopin:wave_height_type}</code></td><td></td></tr>
         * <tr><td><code>{@link #MaterialRefreshLayout_wave_show com.dalrerio.zhaopin:wave_show}</code></td><td></td></tr>
         * </table>
         * @see #MaterialRefreshLayout_isLoadMore
         * @see #MaterialRefreshLayout_overlay
         * @see #MaterialRefreshLayout_progress_arrow_height
         * @see #MaterialRefreshLayout_progress_arrow_width
         * @see #MaterialRefreshLayout_progress_backgroud_color
         * @see #MaterialRefreshLayout_progress_colors
         * @see #MaterialRefreshLayout_progress_max_value
         * @see #MaterialRefreshLayout_progress_show_arrow
         * @see #MaterialRefreshLayout_progress_show_circle_backgroud
         * @see #MaterialRefreshLayout_progress_size_type
         * @see #MaterialRefreshLayout_progress_stoke_width
         * @see #MaterialRefreshLayout_progress_text_color
         * @see #MaterialRefreshLayout_progress_text_size
         * @see #MaterialRefreshLayout_progress_text_visibility
         * @see #MaterialRefreshLayout_progress_value
         * @see #MaterialRefreshLayout_wave_color
         * @see #MaterialRefreshLayout_wave_height_type
         * @see #MaterialRefreshLayout_wave_show
         */
        public static final int[] MaterialRefreshLayout = { 0x7f010000,
                0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
                0x7f010011 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#isLoadMore}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_isLoadMore
         */
        public static final int MaterialRefreshLayout_isLoadMore = 17;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#overlay}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_overlay
         */
        public static final int MaterialRefreshLayout_overlay = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_arrow_height}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_arrow_height
         */
        public static final int MaterialRefreshLayout_progress_arrow_height = 9;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_arrow_width}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_arrow_width
         */
        public static final int MaterialRefreshLayout_progress_arrow_width = 8;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_backgroud_color}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_backgroud_color
         */
        public static final int MaterialRefreshLayout_progress_backgroud_color = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_colors}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_colors
         */
        public static final int MaterialRefreshLayout_progress_colors = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_max_value}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_max_value
         */
        public static final int MaterialRefreshLayout_progress_max_value = 12;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_show_arrow}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_show_arrow
         */
        public static final int MaterialRefreshLayout_progress_show_arrow = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_show_circle_backgroud}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_show_circle_backgroud
         */
        public static final int MaterialRefreshLayout_progress_show_circle_backgroud = 10;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_size_type}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_size_type
         */
        public static final int MaterialRefreshLayout_progress_size_type = 16;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_stoke_width}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_stoke_width
         */
        public static final int MaterialRefreshLayout_progress_stoke_width = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_text_color}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_text_color
         */
        public static final int MaterialRefreshLayout_progress_text_color = 14;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_text_size}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_text_size
         */
        public static final int MaterialRefreshLayout_progress_text_size = 13;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_text_visibility}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_text_visibility
         */
        public static final int MaterialRefreshLayout_progress_text_visibility = 15;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#progress_value}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_progress_value
         */
        public static final int MaterialRefreshLayout_progress_value = 11;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#wave_color}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_wave_color
         */
        public static final int MaterialRefreshLayout_wave_color = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#wave_height_type}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_wave_height_type
         */
        public static final int MaterialRefreshLayout_wave_height_type = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#wave_show}
         * attribute's value can be found in the {@link #MaterialRefreshLayout} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#MaterialRefreshLayout_wave_show
         */
        public static final int MaterialRefreshLayout_wave_show = 3;
        /**
         * Attributes that can be used with a PullToRefresh.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.dalrerio.zhaopin:ptrAdapterViewBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.dalrerio.zhaopin:ptrAnimationStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.dalrerio.zhaopin:ptrDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.dalrerio.zhaopin:ptrDrawableBottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.dalrerio.zhaopin:ptrDrawableEnd}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.dalrerio.zhaopin:ptrDrawableStart}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.dalrerio.zhaopin:ptrDrawableTop}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.dalrerio.zhaopin:ptrHeaderBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.dalrerio.zhaopin:ptrHeaderSubTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.dalrerio.zhaopin:ptrHeaderTextAppearance}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.dalrerio.zhaopin:ptrHeaderTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.dalrerio.zhaopin:ptrListViewExtrasEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrMode com.dalrerio.zhaopin:ptrMode}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.dalrerio.zhaopin:ptrOverScroll}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.dalrerio.zhaopin:ptrRefreshableViewBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.dalrerio.zhaopin:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.dalrerio.zhaopin:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.dalrerio.zhaopin:ptrShowIndicator}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.dalrerio.zhaopin:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
         * </table>
         * @see #PullToRefresh_ptrAdapterViewBackground
         * @see #PullToRefresh_ptrAnimationStyle
         * @see #PullToRefresh_ptrDrawable
         * @see #PullToRefresh_ptrDrawableBottom
         * @see #PullToRefresh_ptrDrawableEnd
         * @see #PullToRefresh_ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableTop
         * @see #PullToRefresh_ptrHeaderBackground
         * @see #PullToRefresh_ptrHeaderSubTextColor
         * @see #PullToRefresh_ptrHeaderTextAppearance
         * @see #PullToRefresh_ptrHeaderTextColor
         * @see #PullToRefresh_ptrListViewExtrasEnabled
         * @see #PullToRefresh_ptrMode
         * @see #PullToRefresh_ptrOverScroll
         * @see #PullToRefresh_ptrRefreshableViewBackground
         * @see #PullToRefresh_ptrRotateDrawableWhilePulling
         * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         * @see #PullToRefresh_ptrShowIndicator
         * @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = { 0x7f010027,
                0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
                0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
                0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
                0x7f010038, 0x7f010039 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrAdapterViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrAnimationStyle}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrDrawable}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrDrawableBottom}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrDrawableEnd}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrDrawableStart}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrDrawableTop}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrHeaderBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrHeaderSubTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrHeaderTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrListViewExtrasEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrMode}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrOverScroll}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrRefreshableViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrRotateDrawableWhilePulling}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrScrollingWhileRefreshingEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrShowIndicator}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#ptrSubHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Attributes that can be used with a RatingBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RatingBar_starCount com.dalrerio.zhaopin:starCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RatingBar_starDistance com.dalrerio.zhaopin:starDistance}</code></td><td></td></tr>
         * <tr><td><code>{@link #RatingBar_starEmpty com.dalrerio.zhaopin:starEmpty}</code></td><td></td></tr>
         * <tr><td><code>{@link #RatingBar_starFill com.dalrerio.zhaopin:starFill}</code></td><td></td></tr>
         * <tr><td><code>{@link #RatingBar_starSize com.dalrerio.zhaopin:starSize}</code></td><td></td></tr>
         * </table>
         * @see #RatingBar_starCount
         * @see #RatingBar_starDistance
         * @see #RatingBar_starEmpty
         * @see #RatingBar_starFill
         * @see #RatingBar_starSize
         */
        public static final int[] RatingBar = { 0x7f01003a,
                0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#starCount}
         * attribute's value can be found in the {@link #RatingBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RatingBar_starCount
         */
        public static final int RatingBar_starCount = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#starDistance}
         * attribute's value can be found in the {@link #RatingBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RatingBar_starDistance
         */
        public static final int RatingBar_starDistance = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#starEmpty}
         * attribute's value can be found in the {@link #RatingBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RatingBar_starEmpty
         */
        public static final int RatingBar_starEmpty = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#starFill}
         * attribute's value can be found in the {@link #RatingBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RatingBar_starFill
         */
        public static final int RatingBar_starFill = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#starSize}
         * attribute's value can be found in the {@link #RatingBar} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RatingBar_starSize
         */
        public static final int RatingBar_starSize = 1;
        /**
         * Attributes that can be used with a RoundImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RoundImageView_borderRadius com.dalrerio.zhaopin:borderRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundImageView_type com.dalrerio.zhaopin:type}</code></td><td></td></tr>
         * </table>
         * @see #RoundImageView_borderRadius
         * @see #RoundImageView_type
         */
        public static final int[] RoundImageView = { 0x7f010061,
                0x7f010062 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#borderRadius}
         * attribute's value can be found in the {@link #RoundImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RoundImageView_borderRadius
         */
        public static final int RoundImageView_borderRadius = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#type}
         * attribute's value can be found in the {@link #RoundImageView} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#RoundImageView_type
         */
        public static final int RoundImageView_type = 1;
        /**
         * Attributes that can be used with a TitleIndicator.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TitleIndicator_clipPadding com.dalrerio.zhaopin:clipPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_footerColor com.dalrerio.zhaopin:footerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_footerLineHeight com.dalrerio.zhaopin:footerLineHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_footerTriangleHeight com.dalrerio.zhaopin:footerTriangleHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_textColor com.dalrerio.zhaopin:textColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_textSizeNormal com.dalrerio.zhaopin:textSizeNormal}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_textSizeSelected com.dalrerio.zhaopin:textSizeSelected}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitleIndicator_titlePadding com.dalrerio.zhaopin:titlePadding}</code></td><td></td></tr>
         * </table>
         * @see #TitleIndicator_clipPadding
         * @see #TitleIndicator_footerColor
         * @see #TitleIndicator_footerLineHeight
         * @see #TitleIndicator_footerTriangleHeight
         * @see #TitleIndicator_textColor
         * @see #TitleIndicator_textSizeNormal
         * @see #TitleIndicator_textSizeSelected
         * @see #TitleIndicator_titlePadding
         */
        public static final int[] TitleIndicator = { 0x7f010051,
                0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
                0x7f010056, 0x7f010057, 0x7f010058 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#clipPadding}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_clipPadding
         */
        public static final int TitleIndicator_clipPadding = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#footerColor}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_footerColor
         */
        public static final int TitleIndicator_footerColor = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#footerLineHeight}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_footerLineHeight
         */
        public static final int TitleIndicator_footerLineHeight = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#footerTriangleHeight}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_footerTriangleHeight
         */
        public static final int TitleIndicator_footerTriangleHeight = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#textColor}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_textColor
         */
        public static final int TitleIndicator_textColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#textSizeNormal}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_textSizeNormal
         */
        public static final int TitleIndicator_textSizeNormal = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#textSizeSelected}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_textSizeSelected
         */
        public static final int TitleIndicator_textSizeSelected = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#titlePadding}
         * attribute's value can be found in the {@link #TitleIndicator} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#TitleIndicator_titlePadding
         */
        public static final int TitleIndicator_titlePadding = 0;
        /**
         * Attributes that can be used with a WJEditText.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #WJEditText_deleteButtonRes com.dalrerio.zhaopin:deleteButtonRes}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_hintText com.dalrerio.zhaopin:hintText}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_hintTextColor com.dalrerio.zhaopin:hintTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_leftButtonRes com.dalrerio.zhaopin:leftButtonRes}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_pwdVisible com.dalrerio.zhaopin:pwdVisible}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_rightLabel com.dalrerio.zhaopin:rightLabel}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_rightLabelStyle com.dalrerio.zhaopin:rightLabelStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #WJEditText_wjTextColor com.dalrerio.zhaopin:wjTextColor}</code></td><td></td></tr>
         * </table>
         * @see #WJEditText_deleteButtonRes
         * @see #WJEditText_hintText
         * @see #WJEditText_hintTextColor
         * @see #WJEditText_leftButtonRes
         * @see #WJEditText_pwdVisible
         * @see #WJEditText_rightLabel
         * @see #WJEditText_rightLabelStyle
         * @see #WJEditText_wjTextColor
         */
        public static final int[] WJEditText = { 0x7f010059,
                0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e, 0x7f01005f, 0x7f010060 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#deleteButtonRes}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_deleteButtonRes
         */
        public static final int WJEditText_deleteButtonRes = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#hintText}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_hintText
         */
        public static final int WJEditText_hintText = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#hintTextColor}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_hintTextColor
         */
        public static final int WJEditText_hintTextColor = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#leftButtonRes}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_leftButtonRes
         */
        public static final int WJEditText_leftButtonRes = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#pwdVisible}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_pwdVisible
         */
        public static final int WJEditText_pwdVisible = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#rightLabel}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_rightLabel
         */
        public static final int WJEditText_rightLabel = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#rightLabelStyle}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_rightLabelStyle
         */
        public static final int WJEditText_rightLabelStyle = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#wjTextColor}
         * attribute's value can be found in the {@link #WJEditText} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#WJEditText_wjTextColor
         */
        public static final int WJEditText_wjTextColor = 7;
        /**
         * Attributes that can be used with a wheelview.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #wheelview_dividerColor com.dalrerio.zhaopin:dividerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #wheelview_gravity com.dalrerio.zhaopin:gravity}</code></td><td></td></tr>
         * <tr><td><code>{@link #wheelview_textColorCenter com.dalrerio.zhaopin:textColorCenter}</code></td><td></td></tr>
         * <tr><td><code>{@link #wheelview_textColorOut com.dalrerio.zhaopin:textColorOut}</code></td><td></td></tr>
         * </table>
         * @see #wheelview_dividerColor
         * @see #wheelview_gravity
         * @see #wheelview_textColorCenter
         * @see #wheelview_textColorOut
         */
        public static final int[] wheelview = { 0x7f01003f,
                0x7f010040, 0x7f010041, 0x7f010042 };
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#dividerColor}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#wheelview_dividerColor
         */
        public static final int wheelview_dividerColor = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#gravity}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#wheelview_gravity
         */
        public static final int wheelview_gravity = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#textColorCenter}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#wheelview_textColorCenter
         */
        public static final int wheelview_textColorCenter = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dalrerio.zhaopin.R.attr#textColorOut}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr ref com.dalrerio.zhaopin.R.styleable#wheelview_textColorOut
         */
        public static final int wheelview_textColorOut = 1;
    };

    public static final class xml {
        public static final int preferences = 0x7f050000;
    };
};
