/*
 * Maps layout resource ids to generated data-binding classes for the androidx data binding
 * library. A static block fills a SparseIntArray that takes each R.layout id to a small internal
 * id. The single-view getDataBinder looks the layout up, requires the root view to carry a tag,
 * switches on the internal id and builds the binding class only when the tag equals the expected
 * "layout/<name>_0" string. Unknown layouts yield null, and a missing or wrong tag throws. The
 * array overload and collectDependencies fill out the DataBinderMapper contract, and the latter
 * adds the androidx base-adapters mapper.
 */
package com.huawei.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionButtonsBinding;
import unnamed.ViewAdsActionBarBinding;
import unnamed.AdsNativeBigAdTemplateBinding;
import unnamed.AdsNativeSinglePicTemplateBinding;
import unnamed.AdsNativeSmallTemplateBinding;
import unnamed.AdsNativeThreePicsTemplateBinding;
import unnamed.AdsNativeVideoTemplateBinding;
import unnamed.AdsPpsBigAdTemplateBinding;
import unnamed.AdsPpsSmallTemplateBinding;
import unnamed.AdsPpsSmallTemplateNewBinding;
import unnamed.ViewNewsFeedActionBarBinding;
import androidx.databinding.DataBindingComponent;
import unnamed.ViewNewsActionBarBinding;
import unnamed.LayoutMoreDataBinding;
import unnamed.FragmentStubBinding;
import unnamed.ItemAdUnlikeBinding;
import unnamed.ItemExploreHeaderBinding;
import unnamed.ItemExploreHotTrendsBinding;
import unnamed.ItemExploreHotTrendsSmallImgBinding;
import unnamed.ItemExploreHotTrendsWithSrcIconBinding;
import unnamed.ItemHotTrendsSmallimgWithSrcIconBinding;
import unnamed.ItemNewsboxHdBigImageBinding;
import unnamed.ItemNewsboxHdBigImageWithSrcIconBinding;
import unnamed.ItemNewsboxImageLandscapeBinding;
import unnamed.ItemNewsboxImagePortraitBinding;
import unnamed.ItemNewsboxMultiSmallImageBinding;
import unnamed.ItemNewsboxNvodBusinessBinding;
import unnamed.ItemNewsboxNvodFocusNewsBinding;
import unnamed.ItemNewsboxNvodFocusNewsColumnBinding;
import unnamed.ItemNewsboxNvodHdImageBinding;
import unnamed.ItemNewsboxThreeSmallImageWitchSrcIconBinding;
import unnamed.ViewAdsFeedbackBinding;
import unnamed.ItemVideoViewBinding;
import unnamed.ItemVideoViewWithSrcIconBinding;
import unnamed.ViewNoImageLayoutWitchSrcIconBinding;
import unnamed.ItemNewsboxNvodHdImageWithSrcIconBinding;
import unnamed.NewsFeedBinding;
import unnamed.ItemUnlikeBinding;
import unnamed.VideoPlayerBinding;
import unnamed.LayoutNewsAdFeedbackBinding;
import unnamed.ViewBadContentChooseBinding;
import androidx.databinding.DataBinderMapper;
import unnamed.ViewNewsActionBarAdBinding;
import unnamed.ViewNewsActionBarWithSrcIconBinding;
import unnamed.ViewNewsOptionsActionBarBinding;
import unnamed.ViewNewsRelatedSearchBinding;
import unnamed.ViewNoImageLayoutBinding;
import unnamed.ViewVideoErrorBinding;

/**
 * Callers reach this class through the abstract DataBinderMapper type. All of its state is the
 * static lookup table, filled once at class initialization and only read afterwards, so instances
 * carry no fields of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run 1 to 46 and must stay unique, positive and distinct from 0, because 0 is what
   * the lookup returns for an unknown layout. A new layout takes the next free number and needs a
   * matching put in the static block and a matching case in getDataBinder.
   */
  private static final int LAYOUT_ADSNATIVEBIGADTEMPLATE = 1;

  private static final int LAYOUT_ADSNATIVESINGLEPICTEMPLATE = 2;

  private static final int LAYOUT_ADSNATIVESMALLTEMPLATE = 3;

  private static final int LAYOUT_ADSNATIVETHREEPICSTEMPLATE = 4;

  private static final int LAYOUT_ADSNATIVEVIDEOTEMPLATE = 5;

  private static final int LAYOUT_ADSPPSBIGADTEMPLATE = 6;

  private static final int LAYOUT_ADSPPSSMALLTEMPLATE = 7;

  /**
   * Id 8 is ads_pps_small_template_new, a separate layout from id 7. The two tags differ only by
   * the _new suffix, and each case compares the whole string.
   */
  private static final int LAYOUT_ADSPPSSMALLTEMPLATENEW = 8;

  private static final int LAYOUT_FRAGMENTNEWS = 9;

  private static final int LAYOUT_FRAGMENTSTUB = 10;

  private static final int LAYOUT_ITEMADUNLIKE = 11;

  private static final int LAYOUT_ITEMEXPLOREHEADER = 12;

  private static final int LAYOUT_ITEMEXPLOREHOTTRENDS = 13;

  private static final int LAYOUT_ITEMEXPLOREHOTTRENDSSMALLIMG = 14;

  private static final int LAYOUT_ITEMEXPLOREHOTTRENDSWITHSRCICON = 15;

  private static final int LAYOUT_ITEMHOTTRENDSSMALLIMGWITHSRCICON = 16;

  private static final int LAYOUT_ITEMNEWSBOXHDBIGIMAGE = 17;

  private static final int LAYOUT_ITEMNEWSBOXHDBIGIMAGEWITHSRCICON = 18;

  private static final int LAYOUT_ITEMNEWSBOXIMAGELANDSCAPE = 19;

  private static final int LAYOUT_ITEMNEWSBOXIMAGEPORTRAIT = 20;

  private static final int LAYOUT_ITEMNEWSBOXMULTISMALLIMAGE = 21;

  private static final int LAYOUT_ITEMNEWSBOXNVODBUSINESS = 22;

  private static final int LAYOUT_ITEMNEWSBOXNVODFOCUSNEWS = 23;

  private static final int LAYOUT_ITEMNEWSBOXNVODFOCUSNEWSCOLUMN = 24;

  private static final int LAYOUT_ITEMNEWSBOXNVODHDIMAGE = 25;

  private static final int LAYOUT_ITEMNEWSBOXNVODHDIMAGEWITHSRCICON = 26;

  private static final int LAYOUT_ITEMNEWSBOXTHREESMALLIMAGEWITCHSRCICON = 27;

  private static final int LAYOUT_ITEMUNLIKE = 28;

  private static final int LAYOUT_ITEMVIDEOVIEW = 29;

  private static final int LAYOUT_ITEMVIDEOVIEWWITHSRCICON = 30;

  private static final int LAYOUT_LAYOUTMOREDATA = 31;

  private static final int LAYOUT_LAYOUTNEWSADFEEDBACK = 32;

  /**
   * Id 33 is paired in getDataBinder with ActionButtonsBinding, so a search for a class named
   * after layout_news_more_operation finds nothing.
   */
  private static final int LAYOUT_LAYOUTNEWSMOREOPERATION = 33;

  private static final int LAYOUT_VIEWADSACTIONBAR = 34;

  private static final int LAYOUT_VIEWADSFEEDBACK = 35;

  private static final int LAYOUT_VIEWBADCONTENTCHOOSE = 36;

  private static final int LAYOUT_VIEWNEWSACTIONBAR = 37;

  private static final int LAYOUT_VIEWNEWSACTIONBARAD = 38;

  private static final int LAYOUT_VIEWNEWSACTIONBARWITHSRCICON = 39;

  private static final int LAYOUT_VIEWNEWSFEEDACTIONBAR = 40;

  private static final int LAYOUT_VIEWNEWSOPTIONSACTIONBAR = 41;

  private static final int LAYOUT_VIEWNEWSPLAYER = 42;

  private static final int LAYOUT_VIEWNEWSRELATEDSEARCH = 43;

  private static final int LAYOUT_VIEWNOIMAGELAYOUT = 44;

  private static final int LAYOUT_VIEWNOIMAGELAYOUTWITCHSRCICON = 45;

  /**
   * 46 is the largest id and also the initial capacity given to the lookup table below. A layout
   * added past it still works, because SparseIntArray grows on put.
   */
  private static final int LAYOUT_VIEWVIDEOERROR = 46;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so the order of the puts below does not affect
   * lookups. The table is static, so it is filled once during class initialization, before any
   * getDataBinder call can read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Every key here must have a case in the switch of getDataBinder. A key with no case passes
    // the "> 0" test, matches no case and ends in return null without any tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_native_big_ad_template, LAYOUT_ADSNATIVEBIGADTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_native_single_pic_template, LAYOUT_ADSNATIVESINGLEPICTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_native_small_template, LAYOUT_ADSNATIVESMALLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_native_three_pics_template, LAYOUT_ADSNATIVETHREEPICSTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_native_video_template, LAYOUT_ADSNATIVEVIDEOTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_pps_big_ad_template, LAYOUT_ADSPPSBIGADTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_pps_small_template, LAYOUT_ADSPPSSMALLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_pps_small_template_new, LAYOUT_ADSPPSSMALLTEMPLATENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stub, LAYOUT_FRAGMENTSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_unlike, LAYOUT_ITEMADUNLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore_header, LAYOUT_ITEMEXPLOREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore_hot_trends, LAYOUT_ITEMEXPLOREHOTTRENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore_hot_trends_small_img, LAYOUT_ITEMEXPLOREHOTTRENDSSMALLIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore_hot_trends_with_src_icon, LAYOUT_ITEMEXPLOREHOTTRENDSWITHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_trends_smallimg_with_src_icon, LAYOUT_ITEMHOTTRENDSSMALLIMGWITHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_hd_big_image, LAYOUT_ITEMNEWSBOXHDBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_hd_big_image_with_src_icon, LAYOUT_ITEMNEWSBOXHDBIGIMAGEWITHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_image_landscape, LAYOUT_ITEMNEWSBOXIMAGELANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_image_portrait, LAYOUT_ITEMNEWSBOXIMAGEPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_multi_small_image, LAYOUT_ITEMNEWSBOXMULTISMALLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_nvod_business, LAYOUT_ITEMNEWSBOXNVODBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_nvod_focus_news, LAYOUT_ITEMNEWSBOXNVODFOCUSNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_nvod_focus_news_column, LAYOUT_ITEMNEWSBOXNVODFOCUSNEWSCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_nvod_hd_image, LAYOUT_ITEMNEWSBOXNVODHDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_nvod_hd_image_with_src_icon, LAYOUT_ITEMNEWSBOXNVODHDIMAGEWITHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newsbox_three_small_image_witch_src_icon, LAYOUT_ITEMNEWSBOXTHREESMALLIMAGEWITCHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unlike, LAYOUT_ITEMUNLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_view, LAYOUT_ITEMVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_view_with_src_icon, LAYOUT_ITEMVIDEOVIEWWITHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_more_data, LAYOUT_LAYOUTMOREDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_news_ad_feedback, LAYOUT_LAYOUTNEWSADFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_news_more_operation, LAYOUT_LAYOUTNEWSMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ads_action_bar, LAYOUT_VIEWADSACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ads_feedback, LAYOUT_VIEWADSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bad_content_choose, LAYOUT_VIEWBADCONTENTCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_action_bar, LAYOUT_VIEWNEWSACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_action_bar_ad, LAYOUT_VIEWNEWSACTIONBARAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_action_bar_with_src_icon, LAYOUT_VIEWNEWSACTIONBARWITHSRCICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_feed_action_bar, LAYOUT_VIEWNEWSFEEDACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_options_action_bar, LAYOUT_VIEWNEWSOPTIONSACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_player, LAYOUT_VIEWNEWSPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_related_search, LAYOUT_VIEWNEWSRELATEDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_image_layout, LAYOUT_VIEWNOIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_image_layout_witch_src_icon, LAYOUT_VIEWNOIMAGELAYOUTWITCHSRCICON);
    // If two puts used the same R.layout key, the later one would overwrite the earlier value and
    // one internal id would become unreachable. Each layout appears exactly once in this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_error, LAYOUT_VIEWVIDEOERROR);
  }

  /**
   * Builds the binding for a single root view. It translates layoutId to an internal id, returns
   * null if the id is unknown, demands a non-null tag, then picks the case and compares the tag.
   * Example: R.layout.item_unlike maps to 28, and case LAYOUT_ITEMUNLIKE compares the tag to
   * "layout/item_unlike_0". On equality it returns new ItemUnlikeBinding(component, view). The
   * component argument is passed unchanged to every constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout missing from the table this is 0, which fails the next test and goes straight
    // to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. Views of layouts outside this table are
      // never tag-checked here, even when their tag is null.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout a null tag is an error, not a null result, so callers get a
        // RuntimeException rather than a missing binding.
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern: an exact equals against one literal, a constructor on
      // success, and IllegalArgumentException otherwise. Every case ends in return or throw, so
      // none falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ADSNATIVEBIGADTEMPLATE: {
          // The literal is the receiver of equals, so the comparison cannot throw on the tag. A
          // non-String tag, such as an Integer, is simply unequal and leads to the throw below.
          if("layout/ads_native_big_ad_template_0".equals(tag)) {
            return new AdsNativeBigAdTemplateBinding(component, view);
          }
          // String concatenation calls toString on the received tag. For example, a view tagged
          // "layout/item_unlike_0" that reaches this case gets a message naming
          // ads_native_big_ad_template and showing that tag.
          throw new IllegalArgumentException("The tag for ads_native_big_ad_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSNATIVESINGLEPICTEMPLATE: {
          if("layout/ads_native_single_pic_template_0".equals(tag)) {
            return new AdsNativeSinglePicTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_native_single_pic_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSNATIVESMALLTEMPLATE: {
          if("layout/ads_native_small_template_0".equals(tag)) {
            return new AdsNativeSmallTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_native_small_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSNATIVETHREEPICSTEMPLATE: {
          if("layout/ads_native_three_pics_template_0".equals(tag)) {
            return new AdsNativeThreePicsTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_native_three_pics_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSNATIVEVIDEOTEMPLATE: {
          if("layout/ads_native_video_template_0".equals(tag)) {
            return new AdsNativeVideoTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_native_video_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSPPSBIGADTEMPLATE: {
          if("layout/ads_pps_big_ad_template_0".equals(tag)) {
            return new AdsPpsBigAdTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_pps_big_ad_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSPPSSMALLTEMPLATE: {
          if("layout/ads_pps_small_template_0".equals(tag)) {
            return new AdsPpsSmallTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_pps_small_template is invalid. Received: " + tag);
        }
        // Exact equality matters here. A view tagged "layout/ads_pps_small_template_0" that is
        // passed with R.layout.ads_pps_small_template_new lands in this case (id 8) and throws,
        // even though most of its tag matches the expected one.
        case  LAYOUT_ADSPPSSMALLTEMPLATENEW: {
          if("layout/ads_pps_small_template_new_0".equals(tag)) {
            return new AdsPpsSmallTemplateNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_pps_small_template_new is invalid. Received: " + tag);
        }
        // The binding class need not share the layout's name. Here fragment_news yields a
        // NewsFeedBinding. Similar pairings appear for layout_news_more_operation and
        // view_news_player, so renaming a layout or a binding class means editing
        // both the tag literal and the constructor.
        case  LAYOUT_FRAGMENTNEWS: {
          // Trace: R.layout.fragment_news looks up to 9 and this case runs. A root tagged
          // "layout/fragment_news_0" yields a NewsFeedBinding. The same view tagged
          // "layout/fragment_news_1" throws, because this case accepts only the _0 suffix.
          if("layout/fragment_news_0".equals(tag)) {
            return new NewsFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUB: {
          if("layout/fragment_stub_0".equals(tag)) {
            return new FragmentStubBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADUNLIKE: {
          if("layout/item_ad_unlike_0".equals(tag)) {
            return new ItemAdUnlikeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ad_unlike is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPLOREHEADER: {
          if("layout/item_explore_header_0".equals(tag)) {
            return new ItemExploreHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore_header is invalid. Received: " + tag);
        }
        // Ids 13 to 16 cover four hot-trends layouts, each with its own tag. A view from one of
        // them passed with another's layout id throws instead of being bound.
        case  LAYOUT_ITEMEXPLOREHOTTRENDS: {
          if("layout/item_explore_hot_trends_0".equals(tag)) {
            return new ItemExploreHotTrendsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore_hot_trends is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPLOREHOTTRENDSSMALLIMG: {
          if("layout/item_explore_hot_trends_small_img_0".equals(tag)) {
            return new ItemExploreHotTrendsSmallImgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore_hot_trends_small_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPLOREHOTTRENDSWITHSRCICON: {
          if("layout/item_explore_hot_trends_with_src_icon_0".equals(tag)) {
            return new ItemExploreHotTrendsWithSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore_hot_trends_with_src_icon is invalid. Received: " + tag);
        }
        // This tag writes smallimg as one word, matching the resource
        // item_hot_trends_smallimg_with_src_icon, while id 14's tag uses small_img. Each literal
        // must follow its resource name character for character.
        case  LAYOUT_ITEMHOTTRENDSSMALLIMGWITHSRCICON: {
          if("layout/item_hot_trends_smallimg_with_src_icon_0".equals(tag)) {
            return new ItemHotTrendsSmallimgWithSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_trends_smallimg_with_src_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXHDBIGIMAGE: {
          if("layout/item_newsbox_hd_big_image_0".equals(tag)) {
            return new ItemNewsboxHdBigImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_hd_big_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXHDBIGIMAGEWITHSRCICON: {
          if("layout/item_newsbox_hd_big_image_with_src_icon_0".equals(tag)) {
            return new ItemNewsboxHdBigImageWithSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_hd_big_image_with_src_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXIMAGELANDSCAPE: {
          if("layout/item_newsbox_image_landscape_0".equals(tag)) {
            return new ItemNewsboxImageLandscapeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_image_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXIMAGEPORTRAIT: {
          if("layout/item_newsbox_image_portrait_0".equals(tag)) {
            return new ItemNewsboxImagePortraitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_image_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXMULTISMALLIMAGE: {
          if("layout/item_newsbox_multi_small_image_0".equals(tag)) {
            return new ItemNewsboxMultiSmallImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_multi_small_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXNVODBUSINESS: {
          if("layout/item_newsbox_nvod_business_0".equals(tag)) {
            return new ItemNewsboxNvodBusinessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_nvod_business is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXNVODFOCUSNEWS: {
          if("layout/item_newsbox_nvod_focus_news_0".equals(tag)) {
            return new ItemNewsboxNvodFocusNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_nvod_focus_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXNVODFOCUSNEWSCOLUMN: {
          if("layout/item_newsbox_nvod_focus_news_column_0".equals(tag)) {
            return new ItemNewsboxNvodFocusNewsColumnBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_nvod_focus_news_column is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXNVODHDIMAGE: {
          if("layout/item_newsbox_nvod_hd_image_0".equals(tag)) {
            return new ItemNewsboxNvodHdImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_nvod_hd_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSBOXNVODHDIMAGEWITHSRCICON: {
          if("layout/item_newsbox_nvod_hd_image_with_src_icon_0".equals(tag)) {
            return new ItemNewsboxNvodHdImageWithSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_nvod_hd_image_with_src_icon is invalid. Received: " + tag);
        }
        // The literal repeats the resource name exactly as it stands. Renaming this layout means
        // updating this literal, the name in the exception message and the put in the static block
        // together.
        case  LAYOUT_ITEMNEWSBOXTHREESMALLIMAGEWITCHSRCICON: {
          if("layout/item_newsbox_three_small_image_witch_src_icon_0".equals(tag)) {
            return new ItemNewsboxThreeSmallImageWitchSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newsbox_three_small_image_witch_src_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNLIKE: {
          if("layout/item_unlike_0".equals(tag)) {
            return new ItemUnlikeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unlike is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOVIEW: {
          if("layout/item_video_view_0".equals(tag)) {
            return new ItemVideoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOVIEWWITHSRCICON: {
          // Worked mismatch: a view tagged "layout/item_video_view_0" passed with
          // R.layout.item_video_view_with_src_icon looks up to 30 and reaches this case. The
          // equals fails, and the exception names item_video_view_with_src_icon. There is no
          // fallback to the plain item_video_view binding.
          if("layout/item_video_view_with_src_icon_0".equals(tag)) {
            return new ItemVideoViewWithSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_view_with_src_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMOREDATA: {
          if("layout/layout_more_data_0".equals(tag)) {
            return new LayoutMoreDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_more_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWSADFEEDBACK: {
          if("layout/layout_news_ad_feedback_0".equals(tag)) {
            return new LayoutNewsAdFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_news_ad_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWSMOREOPERATION: {
          if("layout/layout_news_more_operation_0".equals(tag)) {
            return new ActionButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_news_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADSACTIONBAR: {
          if("layout/view_ads_action_bar_0".equals(tag)) {
            return new ViewAdsActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ads_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADSFEEDBACK: {
          if("layout/view_ads_feedback_0".equals(tag)) {
            return new ViewAdsFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ads_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBADCONTENTCHOOSE: {
          if("layout/view_bad_content_choose_0".equals(tag)) {
            return new ViewBadContentChooseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_bad_content_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSACTIONBAR: {
          if("layout/view_news_action_bar_0".equals(tag)) {
            return new ViewNewsActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_action_bar is invalid. Received: " + tag);
        }
        // The three view_news_action_bar layouts share a prefix. Each tag literal puts _0 right
        // after its full name, so no one of them can match another's case.
        case  LAYOUT_VIEWNEWSACTIONBARAD: {
          if("layout/view_news_action_bar_ad_0".equals(tag)) {
            return new ViewNewsActionBarAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_action_bar_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSACTIONBARWITHSRCICON: {
          if("layout/view_news_action_bar_with_src_icon_0".equals(tag)) {
            return new ViewNewsActionBarWithSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_action_bar_with_src_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSFEEDACTIONBAR: {
          if("layout/view_news_feed_action_bar_0".equals(tag)) {
            return new ViewNewsFeedActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_feed_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSOPTIONSACTIONBAR: {
          if("layout/view_news_options_action_bar_0".equals(tag)) {
            return new ViewNewsOptionsActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_options_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSPLAYER: {
          if("layout/view_news_player_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_player is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSRELATEDSEARCH: {
          if("layout/view_news_related_search_0".equals(tag)) {
            return new ViewNewsRelatedSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_related_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOIMAGELAYOUT: {
          if("layout/view_no_image_layout_0".equals(tag)) {
            return new ViewNoImageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_image_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOIMAGELAYOUTWITCHSRCICON: {
          if("layout/view_no_image_layout_witch_src_icon_0".equals(tag)) {
            return new ViewNoImageLayoutWitchSrcIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_image_layout_witch_src_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOERROR: {
          if("layout/view_video_error_0".equals(tag)) {
            return new ViewVideoErrorBinding(component, view);
          }
          // This is the last case, id 46. A new layout needs a case appended after it, in addition
          // to its constant and its put.
          throw new IllegalArgumentException("The tag for view_video_error is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the internal id is 0 (unknown layout) or when no case matches. A null result
    // means this mapper built no binding.
    return null;
  }

  /**
   * Overload for a layout whose root is given as several views. It returns null on every path.
   * After the lookup it only checks that the first view carries a tag, throwing RuntimeException
   * when that tag is null for a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning here before indexing keeps views[0] from throwing ArrayIndexOutOfBoundsException
    // on an empty array or NullPointerException on a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload, so an unknown layout skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. Tags on views[1] onward are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the mappers this one depends on, as a new list on each call, so callers may modify it
   * without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because its simple name, DataBinderMapperImpl, equals this
    // class's own name, and an import of it would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
