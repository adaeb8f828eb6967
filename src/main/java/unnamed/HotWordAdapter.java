/*
 * Turns a list of HotWordItem3 entries into RecyclerView rows. Each item's style value picks the
 * inflated layout in onCreateViewHolder and the binding routine in bindPosition. One RankStyle of
 * resolved colors and typefaces is built per adapter and handed, with the click listener, source
 * type and layout mode, to every HotWordViewHolder. Binding stores the position on the item,
 * resets padding, fills a rank number, rank icon, top-rank card or native ad view plus the title,
 * and then reports an event for items whose action is 3, 4 or 7. Layout mode 2 switches to a
 * compact variant with its own layouts and rank display.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.utils.UiUtil;

import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.HotWordViewHolder> {
    /**
     * The list is kept by reference and read on every count, type and bind call, so callers that
     * change it must notify the adapter for the rows to match.
     */
    public final List<HotWordItem3> items;
    public final View.OnClickListener clickListener;
    public final RankStyle style;
    /**
     * Copied into each holder when it is created and passed to every reported event; changing this
     * field later reaches only holders created afterwards.
     */
    public int sourceType;
    /**
     * A value of 2 selects the compact layouts here and sets compactMode in each new holder; like
     * sourceType, a later change does not reach existing holders.
     */
    public int layoutMode;

    public HotWordAdapter(Context context, List<HotWordItem3> hotWords, View.OnClickListener clickListener, int sourceType, int layoutMode) {
        this.items = hotWords;
        this.clickListener = clickListener;
        this.style = new RankStyle(context);
        this.sourceType = sourceType;
        this.layoutMode = layoutMode;
    }

    /**
     * Resolves every color and typeface once in the constructor, so binding a row only reads
     * fields instead of going back to resources.
     */
    public static class RankStyle {
        public final Typeface highlightTypeface;
        public final Typeface normalTypeface;
        public final int rankColorPrimary;
        public final int rankColorSecondary;
        public final int rankColorTop1;
        public final int rankColorTop2;
        public final int rankColorTop3;
        public final int textColorClicked;
        public final int textColorHighlight;
        public final int textColorNormal;

        public RankStyle(Context context) {
            Resources resources = context.getResources();
            this.textColorNormal = ColorUtils2.getColor(context, 2131101185);
            this.textColorHighlight = ColorUtils2.getColor(context, 2131101191);
            this.textColorClicked = ColorUtils2.getColor(context, 2131099834);
            this.rankColorPrimary = ColorUtils2.getColor(context, R.color.emui_color_8);
            this.rankColorSecondary = ColorUtils2.getColor(context, R.color.emui_color_9);
            this.rankColorTop1 = ColorUtils2.getColor(context, 2131100650);
            this.rankColorTop2 = ColorUtils2.getColor(context, 2131100652);
            this.rankColorTop3 = ColorUtils2.getColor(context, 2131100651);
            // Both typefaces are built from family names stored as string resources and use the
            // same style argument, so they differ only by family.
            this.highlightTypeface = Typeface.create(resources.getString(2131821681), 2);
            this.normalTypeface = Typeface.create(resources.getString(2131821682), 2);
        }

        /**
         * Each static accessor below takes the instance as a parameter and returns one field
         * unchanged; a null argument throws NullPointerException.
         */
        public static int getHighlightTextColor(RankStyle rankStyle) {
            return rankStyle.textColorHighlight;
        }

        public static int getNormalTextColor(RankStyle rankStyle) {
            return rankStyle.textColorNormal;
        }

        public static Typeface getHighlightTypeface(RankStyle rankStyle) {
            return rankStyle.highlightTypeface;
        }

        public static Typeface getNormalTypeface(RankStyle rankStyle) {
            return rankStyle.normalTypeface;
        }

        public static int getRankColorPrimary(RankStyle rankStyle) {
            return rankStyle.rankColorPrimary;
        }

        public static int getRankColorSecondary(RankStyle rankStyle) {
            return rankStyle.rankColorSecondary;
        }

        public static int getClickedTextColor(RankStyle rankStyle) {
            return rankStyle.textColorClicked;
        }

        public static int getRankColorTop1(RankStyle rankStyle) {
            return rankStyle.rankColorTop1;
        }

        public static int getRankColorTop2(RankStyle rankStyle) {
            return rankStyle.rankColorTop2;
        }

        public static int getRankColorTop3(RankStyle rankStyle) {
            return rankStyle.rankColorTop3;
        }
    }

    /**
     * Holds the views found once at creation (icon, card, clickable root, title) together with the
     * shared style, the listener and copies of the source type and layout mode. The remaining
     * child views, such as the rank number and rank image, are looked up by id on each bind. Rows
     * are recycled, so state left by an earlier bind stays unless the current binder overwrites
     * it.
     */
    public static class HotWordViewHolder extends RecyclerView.ViewHolder {
        /**
         * Derived once from the constructor's layoutMode; assigning layoutMode afterwards does not
         * update it.
         */
        public boolean compactMode;
        public final CardView cardView;
        public final View.OnClickListener clickListener;
        public final ImageView iconView;
        public final View itemRoot;
        public int layoutMode;
        /**
         * Filled lazily by loadAdDefaultBitmap on the first empty-title card image and reused for
         * later binds of this holder.
         */
        public Bitmap placeholderBitmap;
        public int sourceType;
        public final RankStyle style;
        public final TextView titleView;

        public HotWordViewHolder(View itemView, RankStyle style, View.OnClickListener clickListener, int sourceType, int layoutMode) {
            super(itemView);
            this.layoutMode = layoutMode;
            this.compactMode = this.layoutMode == 2;
            this.style = style;
            this.clickListener = clickListener;
            this.iconView = (ImageView) itemView.findViewById(2131362819);
            this.cardView = (CardView) itemView.findViewById(2131362596);
            this.itemRoot = itemView.findViewById(2131362970);
            this.titleView = (TextView) itemView.findViewById(2131363861);
            // Gravity is fixed from the RTL state at creation time: END when the layout is
            // right-to-left, START otherwise.
            this.titleView.setGravity(UiUtil.isRtlLayout() ? Gravity.END : Gravity.START);
            this.sourceType = sourceType;
        }

        /**
         * Only the exact string "true" selects the clicked color. Null, "TRUE" or any other value
         * returns the highlight color, since equals is case-sensitive and called on the literal.
         */
        public final int getTitleColor(String clickStatus) {
            if ("true".equals(clickStatus)) {
                return RankStyle.getClickedTextColor(this.style);
            }
            return RankStyle.getHighlightTextColor(this.style);
        }

        /**
         * Used for rows with sequence 2. It shows the card, puts a colored rank badge on it for
         * order numbers up to 3 and hides the badge above that, then loads the card image. It does
         * nothing if any argument is null.
         */
        public final void bindTopRankCard(CardView cardView, HotWordEx hotWordEx, HotWordItem3 hotWordItem3) {
            int color;
            if (cardView != null && hotWordEx != null && hotWordItem3 != null) {
                cardView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) this.itemView.findViewById(2131362772);
                TextView textView = (TextView) this.itemView.findViewById(2131363930);
                int orderNum = hotWordEx.getOrderNum();
                // Any value up to 3 takes this branch, including 0 or negatives. Order 1 gets the
                // first color, 2 the second and every other value the third, so order 0 shows "0"
                // in the third color.
                if (orderNum <= 3) {
                    if (orderNum != 1) {
                        color = orderNum != 2 ? RankStyle.getRankColorTop3(this.style) : RankStyle.getRankColorTop2(this.style);
                    } else {
                        color = RankStyle.getRankColorTop1(this.style);
                    }
                    // mutate gives this view its own drawable state, so recoloring the badge does
                    // not recolor other views inflated from the same background resource. The
                    // background must be a GradientDrawable or the cast throws.
                    GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
                    gradientDrawable.setColor(color);
                    textView.setBackground(gradientDrawable);
                    textView.setText(String.valueOf(orderNum));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // The card image is loaded whether or not the badge is shown.
                loadAdImg(hotWordItem3, imageView);
            }
        }

        /**
         * A remote icon URL wins when the engine config exists. Otherwise the local icon is used
         * only if useLocalIcon is set or a URL was present. A resource id of 0 hides the view.
         */
        public final void loadTitleIcon(HotWordEx hotWordEx, ImageView imageView, boolean useLocalIcon) {
            // Reset to visible first because an earlier bind of this recycled row may have hidden
            // it.
            imageView.setVisibility(View.VISIBLE);
            String iconUrl = hotWordEx.getIconUrl();
            HwSearchApp instance = HwSearchApp.getInstance();
            if (!TextUtils.isEmpty(iconUrl) && instance != null && instance.getEngineConfig() != null) {
                // The remote URL is loaded through the app's engine config, and the local icon
                // lookup is skipped entirely.
                instance.getEngineConfig().load(imageView, iconUrl);
            } else if (useLocalIcon || !TextUtils.isEmpty(iconUrl)) {
                int hotIcon = HotWordUtil.getHotIcon(hotWordEx.getIcon().intValue(), 0);
                if (hotIcon != 0) {
                    imageView.setImageResource(hotIcon);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        /**
         * Branches on the item's sequence. Sequence 2 shows the top-rank card and hides the rank
         * number and image. Null or 1 shows a rank number, or a fixed image when hotNum is empty.
         * Any other value returns without touching the title.
         */
        public final void normalBindHotWordStyle(HotWordItem3 item) {
            HotWordEx hotWordEx = item.getHotWord();
            if (hotWordEx != null) {
                Integer sequence = item.getSequence();
                if (sequence != null && sequence.intValue() == 2) {
                    TextView textView = (TextView) this.itemView.findViewById(2131363902);
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    ((ImageView) this.itemView.findViewById(2131362841)).setVisibility(View.GONE);
                    bindTopRankCard(this.cardView, hotWordEx, item);
                } else if (sequence == null || sequence.intValue() == 1) {
                    if (this.cardView != null) {
                        this.cardView.setVisibility(View.GONE);
                    }
                    TextView rankTextView = (TextView) this.itemView.findViewById(2131363902);
                    if (rankTextView != null) {
                        ImageView imageView = (ImageView) this.itemView.findViewById(2131362841);
                        // getIndex is zero-based, so index 0 displays as "1".
                        int index = hotWordEx.getIndex() + 1;
                        // With no hot number the row shows a fixed rank image instead of a
                        // numeral.
                        if (TextUtils.isEmpty(hotWordEx.getHotNum())) {
                            imageView.setVisibility(View.VISIBLE);
                            rankTextView.setVisibility(View.GONE);
                            imageView.setImageResource(2131231172);
                        } else {
                            rankTextView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            boolean isHighlighted = true;
                            // Ranks 1 to 3 get the highlight typeface and primary color, and
                            // higher ranks get the normal typeface and secondary color; index 4
                            // shows "4" in the secondary color.
                            if (index > 3) {
                                isHighlighted = false;
                            }
                            rankTextView.setTypeface(isHighlighted ? RankStyle.getHighlightTypeface(this.style) : RankStyle.getNormalTypeface(this.style));
                            rankTextView.setTextColor(isHighlighted ? RankStyle.getRankColorPrimary(this.style) : RankStyle.getRankColorSecondary(this.style));
                            rankTextView.setText(String.valueOf(index));
                        }
                    } else {
                        // Without a rank text view the method leaves before setTitle, so the title
                        // keeps whatever a previous bind set.
                        return;
                    }
                } else {
                    return;
                }
                // Reached from the sequence 2 branch or after the rank view was filled; the click
                // status only picks between the clicked and highlight colors.
                setTitle(item, getTitleColor(hotWordEx.getClickStatus()), true);
            }
        }

        /**
         * useLocalIcon only decides the local icon fallback in loadTitleIcon. A null name becomes "", so
         * neither the text nor the content description is ever null.
         */
        public final void setTitle(HotWordItem3 item, int color, boolean useLocalIcon) {
            HotWordEx hotWordEx = item.getHotWord();
            if (hotWordEx != null) {
                String name = hotWordEx.getName() == null ? "" : hotWordEx.getName();
                // Listener, description and tag are reset on every bind so a recycled row never
                // carries the previous item. The tag lets the shared listener read the item from
                // the clicked view.
                this.itemRoot.setOnClickListener(this.clickListener);
                this.itemRoot.setContentDescription(name);
                this.itemRoot.setTag(item);
                this.titleView.setTextColor(color);
                this.titleView.setText(name);
                loadTitleIcon(hotWordEx, this.iconView, useLocalIcon);
            }
        }

        /**
         * An empty title shows the cached placeholder bitmap. Otherwise the title string is handed
         * to the engine config as the image to load, center-cropped with rounded corners, with the
         * same drawable resource as placeholder while it loads.
         */
        public final void loadAdImg(HotWordItem3 item, ImageView imageView) {
            HwSearchApp.getInstance();
            String title = item.getTitle();
            if (StringUtil.isEmpty(title)) {
                // The placeholder is built at most once per holder; if app resources were
                // unavailable it stays null and is retried on the next empty-title bind.
                if (this.placeholderBitmap == null) {
                    loadAdDefaultBitmap();
                }
                Bitmap bitmap = this.placeholderBitmap;
                // If no placeholder could be built, the image view keeps whatever image it showed
                // before.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            }
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(imageView, title, new RequestOptions().transform(new CenterCrop(), new RoundedCorners(UiUtil.getCornerRadius())).placeholder(2131230965));
        }

        /**
         * Leaves placeholderBitmap unchanged when the app returns no resources.
         */
        public final void loadAdDefaultBitmap() {
            Resources resources = HwSearchApp.getInstance().getResources();
            if (resources != null) {
                this.placeholderBitmap = Utilities.drawableToBitmap(resources.getDrawable(2131230965, null));
            }
        }

        /**
         * Default binder for styles without their own case. Outside compact mode it only sets a
         * fixed rank image, without changing visibility. In compact mode it hides that image and
         * shows a numbered rank with the same top-3 highlight rule as the other binders. If the
         * rank image view is missing, nothing is bound at all.
         */
        public final void normalBindNomalRankStyle(HotWordItem3 item) {
            HotWordEx hotWordEx = item.getHotWord();
            ImageView imageView = (ImageView) this.itemView.findViewById(2131362841);
            if (imageView != null) {
                if (!this.compactMode) {
                    imageView.setImageResource(2131231172);
                } else if (hotWordEx != null) {
                    imageView.setVisibility(View.GONE);
                    TextView textView = (TextView) this.itemView.findViewById(2131363902);
                    textView.setVisibility(View.VISIBLE);
                    int index = hotWordEx.getIndex() + 1;
                    boolean isHighlighted = true;
                    if (index > 3) {
                        isHighlighted = false;
                    }
                    textView.setTypeface(isHighlighted ? RankStyle.getHighlightTypeface(this.style) : RankStyle.getNormalTypeface(this.style));
                    textView.setTextColor(isHighlighted ? RankStyle.getRankColorPrimary(this.style) : RankStyle.getRankColorSecondary(this.style));
                    textView.setText(String.valueOf(index));
                }
                if (hotWordEx != null) {
                    setTitle(item, getTitleColor(hotWordEx.getClickStatus()), true);
                }
            }
        }

        /**
         * The rank is position minus the item's rank plus 1: position 5 with rank 3 shows a
         * highlighted 3. In compact mode, sequence 2 shows the card, and any other sequence except
         * null or 1 leaves the row unbound. useLocalIcon is false, so an empty icon URL gets no local icon.
         */
        public final void normalBindRankWithIndexStyle(HotWordItem3 item, int positionIndex) {
            HotWordEx hotWordEx = item.getHotWord();
            if (hotWordEx != null) {
                Integer sequence = item.getSequence();
                // Outside compact mode the sequence is ignored and every row takes this numbered
                // branch.
                if (!this.compactMode || sequence == null || sequence.intValue() == 1) {
                    TextView textView = (TextView) this.itemView.findViewById(2131363902);
                    textView.setVisibility(View.VISIBLE);
                    if (this.cardView != null) {
                        this.cardView.setVisibility(View.GONE);
                    }
                    int index = (positionIndex - item.getRank()) + 1;
                    boolean isHighlighted = true;
                    if (index > 3) {
                        isHighlighted = false;
                    }
                    textView.setTypeface(isHighlighted ? RankStyle.getHighlightTypeface(this.style) : RankStyle.getNormalTypeface(this.style));
                    textView.setTextColor(isHighlighted ? RankStyle.getRankColorPrimary(this.style) : RankStyle.getRankColorSecondary(this.style));
                    textView.setText(String.valueOf(index));
                } else if (sequence.intValue() != 2) {
                    return;
                } else {
                    ((TextView) this.itemView.findViewById(2131363902)).setVisibility(View.GONE);
                    bindTopRankCard(this.cardView, hotWordEx, item);
                }
                setTitle(item, getTitleColor(hotWordEx.getClickStatus()), false);
            }
        }

        /**
         * Only the right padding is replaced, using one dimension when DeviceUtil.isPad() is true
         * and another otherwise; left, top and bottom keep their current values. setPadding is
         * side-based, so RTL layouts are also padded on the right.
         */
        public final void loadItemPadding() {
            int paddingResId = DeviceUtil.isPad() ? 2131166398 : 2131166480;
            View view = this.itemRoot;
            view.setPadding(view.getPaddingLeft(), this.itemRoot.getPaddingTop(), UiUtil.getDimensionPixelSize(paddingResId), this.itemRoot.getPaddingBottom());
        }

        /**
         * Entry point from onBindViewHolder. The theme is applied to the row at position 0, the
         * position is stored on the item and padding is reset. Then one binder runs, chosen by the
         * item's style, and the action-based event report always runs last.
         */
        public void bindPosition(HotWordItem3 item, int position) {
            if (0 == position) {
                ThemeManager.applyTheme(3, this.itemView);
            }
            // Overwritten with the adapter position on every bind, so the stored value follows the
            // row's current position.
            item.setHotness(position);
            loadItemPadding();
            // Style 2 is an ad, 3 and 9 share the icon binder, 4 numbers by position, 5 binds by
            // sequence, 7 is a plain top rank, and any other value falls to the default binder.
            // These match the view types returned by getItemViewType.
            switch (item.getStyle()) {
                case 2:
                    bindViewAd(item, position);
                    break;
                case 3:
                    bindHotWordIcon(item);
                    break;
                case 4:
                    normalBindRankWithIndexStyle(item, position);
                    break;
                case 5:
                    normalBindHotWordStyle(item);
                    break;
                case 7:
                    normalBindTopRankStyle(item);
                    break;
                case 9:
                    bindHotWordIcon(item);
                    break;
                default:
                    normalBindNomalRankStyle(item);
                    break;
            }
            // Runs on every bind, so a row scrolled back into view reports again.
            bindAdOnClick(item, position);
        }

        /**
         * Unlike the other binders, the rank here always uses the normal typeface and secondary
         * color: getIndex 0 shows "1" unhighlighted. It neither changes the rank view's visibility
         * nor touches the card.
         */
        public final void normalBindTopRankStyle(HotWordItem3 item) {
            TextView rankTextView = (TextView) this.itemView.findViewById(2131363902);
            HotWordEx hotWord = item.getHotWord();
            if (hotWord != null) {
                int index = hotWord.getIndex() + 1;
                rankTextView.setTypeface(RankStyle.getNormalTypeface(this.style));
                rankTextView.setTextColor(RankStyle.getRankColorSecondary(this.style));
                rankTextView.setText(String.valueOf(index));
                setTitle(item, getTitleColor(hotWord.getClickStatus()), true);
            }
        }

        /**
         * Configures the native ad view on each bind, draws the rank area according to the layout
         * mode, then deserializes the ad stored on the hot word. Only an ad that deserializes and
         * has a non-null title is reported, registered and shown. Otherwise the title row keeps
         * its previous content.
         */
        public final void bindViewAd(HotWordItem3 item, int position) {
            ImageView iconView = (ImageView) this.itemView.findViewById(2131362841);
            PPSNativeView ppsView = (PPSNativeView) this.itemView.findViewById(2131363106);
            ppsView.setIsCustomDislikeThisAdEnabled(true);
            ppsView.setChoiceViewPosition(4);
            // The compact badge uses getIndex plus 1 with the same top-3 highlight rule. In
            // compact mode without a hot word, nothing is drawn here.
            if (this.compactMode && item.getHotWord() != null) {
                iconView.setVisibility(View.GONE);
                TextView rankTextView = (TextView) this.itemView.findViewById(2131363902);
                rankTextView.setVisibility(View.VISIBLE);
                int index = item.getHotWord().getIndex() + 1;
                boolean isHighlighted = true;
                if (index > 3) {
                    isHighlighted = false;
                }
                rankTextView.setTypeface(isHighlighted ? RankStyle.getHighlightTypeface(this.style) : RankStyle.getNormalTypeface(this.style));
                rankTextView.setTextColor(isHighlighted ? RankStyle.getRankColorPrimary(this.style) : RankStyle.getRankColorSecondary(this.style));
                rankTextView.setText(String.valueOf(index));
            } else if (!this.compactMode) {
                iconView.setImageResource(2131231172);
            }
            HotWordEx hotword = item.getHotWord();
            if (hotword != null) {
                INativeAd nativeAd = INativeAd.Converter.deserialization(hotword.getNativeAd());
                if (nativeAd != null) {
                    String text = nativeAd.getTitle();
                    if (text != null) {
                        // The event is reported with type "pps" before the ad is registered, once
                        // per bind.
                        ReporterManager.getInstance().reportAdEvent(text, hotword.getAdId(), position, this.sourceType, "pps");
                        ppsView.register(nativeAd);
                        ppsView.setTag(item);
                        // The clicked view is forwarded, so the listener can read the item from
                        // the tag set just above; with a null listener, clicks do nothing.
                        ppsView.setOnNativeAdClickListener(view -> {
                            View.OnClickListener onClickListener = this.clickListener;
                            if (onClickListener != null) {
                                onClickListener.onClick(view);
                            }
                        });
                        // The ad title, not the hot word name, is shown, and unlike setTitle this
                        // path sets no listener or tag on itemRoot.
                        this.itemRoot.setContentDescription(text);
                        this.titleView.setTextColor(getTitleColor(hotword.getClickStatus()));
                        this.titleView.setText(text);
                        loadTitleIcon(hotword, this.iconView, true);
                    }
                }
            }
        }

        /**
         * In compact mode, an unpinned row whose sequence is neither null nor 1 shows the top-rank
         * card for sequence 2 and no rank visuals for any other value. Every other row shows an
         * icon in the rank slot. The title always follows, in the highlight color when compact and
         * the normal color otherwise, ignoring click status.
         */
        public final void bindHotWordIcon(HotWordItem3 item) {
            Integer sequence = item.getSequence();
            boolean pinned = item.getPinned();
            // Example: compact, sequence 3 and not pinned skips all rank work but still sets the
            // title, while pinned forces the icon branch even for sequence 2.
            if (this.compactMode && sequence != null && sequence.intValue() != 1 && !pinned) {
                if (sequence.intValue() == 2) {
                    // A sequence 2 row without a hot word returns before setTitle.
                    if (item.getHotWord() == null) {
                        return;
                    }
                    ((ImageView) this.itemView.findViewById(2131362841)).setVisibility(View.GONE);
                    ((TextView) this.itemView.findViewById(2131363902)).setVisibility(View.GONE);
                    CardView card = this.cardView;
                    if (card != null) {
                        card.setVisibility(View.VISIBLE);
                        loadAdImg(item, (ImageView) this.itemView.findViewById(2131362772));
                    }
                }
            } else {
                if (this.compactMode) {
                    ((ImageView) this.itemView.findViewById(2131362841)).setVisibility(View.VISIBLE);
                    if (this.cardView != null) {
                        this.cardView.setVisibility(View.GONE);
                    }
                }
                ((ImageView) this.itemView.findViewById(2131362841)).setImageResource(this.compactMode ? 2131231852 : 2131231173);
            }
            setTitle(item, this.compactMode ? RankStyle.getHighlightTextColor(this.style) : RankStyle.getNormalTextColor(this.style), true);
        }

        /**
         * Maps action 3 to "apk", 4 to "H5" and 7 to "rpk" and reports the hot word's name under
         * that type. Any other action, or a null hot word, reports nothing.
         */
        public final void bindAdOnClick(HotWordItem3 hotwordItem, int position) {
            HotWordEx hotWord = hotwordItem.getHotWord();
            if (hotWord != null) {
                String type;
                int action = hotWord.getAction();
                if (action != 3) {
                    if (action != 4) {
                        if (action == 7) {
                            type = "rpk";
                        } else {
                            return;
                        }
                    } else {
                        type = "H5";
                    }
                } else {
                    type = "apk";
                }
                ReporterManager.getInstance().reportAdEvent(hotWord.getName(), hotWord.getAdId(), position, this.sourceType, type);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null items fall back to the base view type 0, which
        // onCreateViewHolder maps to the default layout in either mode.
        if (position < 0 || position >= this.items.size() || this.items.get(position) == null) {
            return super.getItemViewType(position);
        }
        return this.items.get(position).getStyle();
    }

    @Override
    public HotWordViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // In compact mode, type 2 gets its own layout, 5 and 9 share one, 4 has one, and all
        // others get the default. Otherwise, type 2 has its own, 4 and 7 share one, 5 has one, and
        // all others get the default.
        int layout;
        if (this.layoutMode == 2) {
            if (viewType != 2) {
                if (viewType == 9) {
                    layout = 2131558683;
                } else if (viewType != 4) {
                    layout = viewType != 5 ? 2131558689 : 2131558683;
                } else {
                    layout = 2131558685;
                }
            } else {
                layout = 2131558688;
            }
        } else if (viewType != 2) {
            if (viewType == 7 || viewType == 4) {
                layout = 2131558684;
            } else if (viewType != 5) {
                layout = 2131558686;
            } else {
                layout = 2131558682;
            }
        } else {
            layout = 2131558687;
        }
        // The holder receives the adapter's current sourceType and layoutMode and keeps them for
        // its lifetime.
        return new HotWordViewHolder(LayoutInflater.from(container.getContext()).inflate(layout, container, false), this.style, this.clickListener, this.sourceType, this.layoutMode);
    }

    @Override
    public void onBindViewHolder(HotWordViewHolder holder, int position) {
        // Uses the same guard as getItemViewType; a null item leaves the recycled holder showing
        // its previous content.
        if (position >= 0 && position < this.items.size() && this.items.get(position) != null) {
            holder.bindPosition(this.items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so items whose hash codes collide share an id, and an
        // item whose hashCode changes gets a new id.
        return (long) this.items.get(position).hashCode();
    }
}
