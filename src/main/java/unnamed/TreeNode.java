/*
 * Tree node contract: a title, a link to the parent and a list of children.
 */
package unnamed;

import java.util.List;

public interface TreeNode {
    String getTitle();

    TreeNode getParent();

    List getChildren();
}
