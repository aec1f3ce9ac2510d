/*
 * Node with a title, description, enabled flag, optional parent, and a list of child nodes.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TreeNode extends Node {
    @NotNull
    String getTitle();

    @NotNull
    String getDescription();

    boolean isEnabled();

    @Nullable
    ParentNode getParent();

    @NotNull
    List<Node> getChildren();
}
