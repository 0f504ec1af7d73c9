/*
 * Declares nothing of its own, so it only narrows BaseChatListener to a distinct type.
 */
package unnamed;

public interface ChatListener extends unnamed.BaseChatListener {
}
