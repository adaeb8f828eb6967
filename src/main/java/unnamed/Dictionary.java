package unnamed;

/** A word dictionary used by the query segmenter (SegmentDictionary). */
public interface Dictionary {
}
