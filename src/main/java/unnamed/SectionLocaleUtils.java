/*
 * Assigns names to alphabetic index sections for the current locale. getInstance keeps one shared
 * instance and rebuilds it whenever the default locale changes. The constructor picks a Japanese,
 * mainland-China or base indexer, and getLabel applies Taiwan and Arabic shortcuts before asking
 * that indexer for a bucket index and its label. BaseSectionIndexer wraps AlphabeticIndexWrapper,
 * reserves index 0 for the "#" label and shifts the wrapper's last bucket up by one;
 * JapaneseSectionIndexer inserts one more bucket on top of that.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SectionLocaleUtils {
  public static final Locale ARABIC_LOCALE = new Locale("ar");
  
  public static final Locale PERSIAN_LOCALE = new Locale("fa");
  
  public static final Locale GREEK_LOCALE = new Locale("el");
  
  public static final Locale HEBREW_LOCALE = new Locale("he");
  
  public static final Locale THAI_LOCALE = new Locale("th");
  
  public static final Locale UKRAINIAN_LOCALE = new Locale("uk");
  
  public static final Locale HINDI_LOCALE = new Locale("hi");
  
  public final BaseSectionIndexer bucketer;
  
  public final Locale locale;
  
  public String language;
  
  public static final String JAPANESE_LANGUAGE = Locale.JAPANESE.getLanguage();
  
  public static SectionLocaleUtils instance;
  
  public static final String getJapaneseLanguage() {
    return JAPANESE_LANGUAGE;
  }
  
  public static ArrayList getSupportedLocales(Locale extraLocale) {
    return buildLocaleList(extraLocale);
  }
  
  public static synchronized SectionLocaleUtils getInstance() {
    // Locales are compared by full equality, so a change of country alone also rebuilds the
    // instance.
    if (instance == null || !instance.isSameLocale(Locale.getDefault())) {
      instance = new SectionLocaleUtils(null);
    }
    return instance;
  }
  
  public SectionLocaleUtils(Locale requestedLocale) {
    // A null locale means the current default.
    this.locale = (requestedLocale == null) ? Locale.getDefault() : requestedLocale;
    this.language = this.locale.getLanguage();
    BaseSectionIndexer baseSectionIndexer;
    // Japanese is matched by language alone, but the China indexer only by exact equality with
    // Locale.CHINA, so other Chinese locales such as Taiwan get the base indexer.
    if (this.language.equals(JAPANESE_LANGUAGE)) {
      baseSectionIndexer = new JapaneseSectionIndexer(this.locale);
    } else if (this.locale.equals(Locale.CHINA)) {
      baseSectionIndexer = new ChinaSectionIndexer(this.locale);
    } else {
      baseSectionIndexer = new BaseSectionIndexer(this.locale);
    } 
    this.bucketer = baseSectionIndexer;
  }
  
  /**
   * extraLocale sits among the fixed locales; BaseSectionIndexer passes Arabic or Persian here.
   */
  public static ArrayList<Locale> buildLocaleList(Locale extraLocale) {
    ArrayList<Locale> locales = new ArrayList<>(15);
    locales.add(Locale.ENGLISH);
    locales.add(Locale.JAPANESE);
    locales.add(Locale.KOREAN);
    locales.add(THAI_LOCALE);
    locales.add(extraLocale);
    locales.add(HEBREW_LOCALE);
    locales.add(GREEK_LOCALE);
    locales.add(UKRAINIAN_LOCALE);
    locales.add(HINDI_LOCALE);
    return locales;
  }
  
  public int getBucketIndex(String name) {
    return this.bucketer.getBucketIndex(name);
  }
  
  public String getBucketLabel(int bucketIndex) {
    return this.bucketer.getBucketLabel(bucketIndex);
  }
  
  public boolean isSameLocale(Locale otherLocale) {
    return this.locale.equals(otherLocale);
  }
  
  public String getLabel(String name) {
    if (!TextUtils.isEmpty(name)) {
      // Taiwan is matched by country alone; a first character outside the range below falls
      // through to the indexer.
      if (this.locale.getCountry().equals("TW")) {
        normalizeLabel(name);
        char c = name.charAt(0);
        // Bopomofo letters are their own label
        if (c >= '\u3105' && c <= '\u3129') {
          return String.valueOf(c);
        }
      } else if (this.locale.getLanguage().equals("ar")) {
        normalizeLabel(name);
        char c = name.charAt(0);
        // The strict bounds admit only U+0622 to U+0625, and all of them share the U+0622 label.
        if (c < '\u0626' && c > '\u0621') {
          return "\u0622";
        }
      } else {
        HiSearchLog.logInfo("SectionLocaleUtils", "getLabel else", new Object[0]);
      }
    }
    // An empty name skips the locale checks and goes straight to bucketing.
    normalizeLabel(name);
    return getBucketLabel(getBucketIndex(name));
  }
  
  public String normalizeLabel(String label) {
    this.bucketer.adjustLabel(label);
    return label;
  }
  
  public static class BaseSectionIndexer {
    public final int bucketCount;
    
    public final int lastBucketIndex;
    
    public AlphabeticIndexWrapper indexer;
    
    public final Locale locale;
    
    public boolean hasPinyinOrder;
    
    public boolean isTraditionalRegion;
    
    public boolean isJapaneseLanguage;
    
    public BaseSectionIndexer(Locale indexLocale) {
      this.hasPinyinOrder = false;
      this.isTraditionalRegion = false;
      this.isJapaneseLanguage = false;
      this.indexer = null;
      this.locale = indexLocale;
      Locale locale = SectionLocaleUtils.ARABIC_LOCALE;
      String languageCode = indexLocale.getLanguage();
      // Any locale other than Persian gets Arabic as the extra locale in the supported list.
      if ("fa".equals(languageCode))
        locale = SectionLocaleUtils.PERSIAN_LOCALE; 
      this.indexer = new AlphabeticIndexWrapper(indexLocale, 300, SectionLocaleUtils.getSupportedLocales(locale));
      // This count does not include the extra bucket that getBucketCount adds: for a wrapper with
      // 28 buckets, lastBucketIndex is 27 and getBucketCount returns 29.
      this.bucketCount = this.indexer.getBucketCount2();
      this.lastBucketIndex = this.bucketCount - 1;
      // The setting is read once here, so a later change to pinyin order needs a new indexer.
      this.hasPinyinOrder = PrivacyUtils.isPinyinOrderAllowed();
      this.isJapaneseLanguage = SectionLocaleUtils.getJapaneseLanguage().equals(this.locale.getLanguage());
      String country = this.locale.getCountry();
      this.isTraditionalRegion = "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
    
    public int getBucketCount() {
      return this.bucketCount + 1;
    }
    
    public int getBucketIndex(String name) {
      int length = name.length();
      int offset;
      int codePoint;
      // find the first digit or indexable character
      for (offset = 0; offset < length; offset += Character.charCount(codePoint)) {
        codePoint = Character.codePointAt(name, offset);
        if (Character.isDigit(codePoint) || isIndexableChar(codePoint)) {
          break;
        }
      }
      // The scan above only sets offset for the Taiwan check; bucketing uses the whole name with
      // non-breaking spaces removed.
      String label = name.replaceAll("\u00a0", "");
      // Chinese text is converted to pinyin unless pinyin order is allowed or the locale is a
      // traditional region or Japanese.
      if (!this.hasPinyinOrder && !this.isTraditionalRegion && !this.isJapaneseLanguage && 
        Utilities.containsChinese(label))
        label = PinyinUtil.toPinyin(label); 
      int bucketIndex = this.indexer.getBucketIndex2(label);
      if (bucketIndex < 0) {
        return -1;
      }
      // The wrapper's last bucket and anything beyond it move up one, so with lastBucketIndex 27 a
      // wrapper index of 27 becomes 28.
      if (bucketIndex >= this.lastBucketIndex) {
        return bucketIndex + 1;
      }
      // Reached only for wrapper indexes below lastBucketIndex; offset < length means an indexable
      // character was found.
      if ("TW".equals(this.locale.getCountry()) && offset < length) {
        int twCodePoint = Character.codePointAt(name, offset);
        if (twCodePoint >= 12549 && twCodePoint <= 12573) {
          twCodePoint -= 12549;
        } else if (twCodePoint >= 12573 && twCodePoint <= 12585) {
          twCodePoint -= 12550;
        } else {
          HiSearchLog.logInfo("SectionLocaleUtils", "codePoint =" + twCodePoint, new Object[0]);
          return bucketIndex;
        } 
        return twCodePoint + 1;
      } 
      return bucketIndex;
    }
    
    public String adjustLabel(String label) {
      return label;
    }
    
    public String getBucketLabel(int bucketIndex) {
      // Valid indexes run from 0 to getBucketCount() - 1; anything else yields an empty string.
      if (bucketIndex < 0 || bucketIndex >= getBucketCount())
        return ""; 
      if (bucketIndex == 0)
        return "#"; 
      // Undoes the shift from getBucketIndex: with lastBucketIndex 27, index 28 reads wrapper
      // bucket 27, and lower indexes are used as they are.
      if (bucketIndex > this.lastBucketIndex) {
        bucketIndex--;
      } else {
        HiSearchLog.logInfo("SectionLocaleUtils", "bucketIndex =" + bucketIndex, new Object[0]);
      } 
      try {
        return this.indexer.getBucketLabel2(bucketIndex);
      } catch (Exception exception) {
        // A wrapper failure returns null rather than an empty string.
        return null;
      } 
    }
    
    public final boolean isIndexableChar(int codePoint) {
      // Space characters and the six listed code points are skipped when looking for the first
      // indexable character.
      return !Character.isSpaceChar(codePoint) && codePoint != 43
          && codePoint != 40 && codePoint != 41 && codePoint != 46
          && codePoint != 45 && codePoint != 35;
    }
  }
  
  public static class JapaneseSectionIndexer extends BaseSectionIndexer {
    public static final Set<Character.UnicodeBlock> CJK_UNICODE_BLOCKS;
    
    /**
     * This runs after the base constructor, so the wrapper is ready; calling super.getBucketIndex
     * keeps the Japanese shifting out of this lookup.
     */
    public final int miscBucketIndex = super.getBucketIndex("日");
    
    static {
      HashSet<Character.UnicodeBlock> hashSet = new HashSet<>(15);
      hashSet.add(Character.UnicodeBlock.HIRAGANA);
      hashSet.add(Character.UnicodeBlock.KATAKANA);
      hashSet.add(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS);
      hashSet.add(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
      hashSet.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
      hashSet.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
      hashSet.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B);
      hashSet.add(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
      hashSet.add(Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT);
      hashSet.add(Character.UnicodeBlock.CJK_COMPATIBILITY);
      hashSet.add(Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS);
      hashSet.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
      hashSet.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT);
      CJK_UNICODE_BLOCKS = Collections.unmodifiableSet(hashSet);
    }
    
    public JapaneseSectionIndexer(Locale indexLocale) {
      super(indexLocale);
    }
    
    public static boolean isCjkCodePoint(int codePoint) {
      return CJK_UNICODE_BLOCKS.contains(Character.UnicodeBlock.of(codePoint));
    }
    
    @Override
    public int getBucketCount() {
      // One more than the base count, for the bucket inserted after miscBucketIndex.
      return super.getBucketCount() + 1;
    }
    
    @Override
    public int getBucketIndex(String name) {
      int bucketIndex = super.getBucketIndex(name);
      // A name that lands in the misc bucket but does not start with a CJK code point moves up
      // one, as does every later bucket: with miscBucketIndex 10, a Latin name at 10 becomes 11
      // and a name at 12 becomes 13.
      if (bucketIndex == this.miscBucketIndex && !isCjkCodePoint(Character.codePointAt(name, 0))) {
        bucketIndex++;
      } else if (bucketIndex > this.miscBucketIndex) {
        bucketIndex++;
      } 
      return bucketIndex;
    }
    
    @Override
    public String getBucketLabel(int bucketIndex) {
      // The misc index keeps CJK names under its own label, and higher indexes step back one, so
      // 11 reads the label of base bucket 10.
      if (bucketIndex == this.miscBucketIndex)
        return "他"; 
      if (bucketIndex > this.miscBucketIndex) {
        bucketIndex--;
      } else {
        HiSearchLog.logInfo("SectionLocaleUtils", "bucketIndex < mMiscBucketIndex", new Object[0]);
      } 
      return super.getBucketLabel(bucketIndex);
    }
  }
  
  /**
   * Adds nothing to the base rules.
   */
  public static class ChinaSectionIndexer extends BaseSectionIndexer {
    public ChinaSectionIndexer(Locale indexLocale) {
      super(indexLocale);
    }
  }
}
