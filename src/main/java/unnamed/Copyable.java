package unnamed;

/**
 * A PDF object wrapper that hands out its underlying object (pdfbox's COSObjectable shape).
 */
public interface Copyable {
    SelfCopyable self();
}
