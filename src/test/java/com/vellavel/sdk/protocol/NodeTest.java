/*
 * Builds a five-node tree three levels deep and checks findNode and finParent. The test expects
 * the parent of the node whose constructor value matches, the root itself for the root's value,
 * and null for an absent value or a null root.
 */
package com.vellavel.sdk.protocol;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NodeTest {

    @Test
    public void findNodeGivesTheParentOfTheMatchingHash() {
        Node root = new Node("root");
        Node left = new Node("left");
        Node right = new Node("right");
        Node leaf = new Node("leaf");
        Node deep = new Node("deep");
        root.setLeft(left);
        root.setRight(right);
        right.setLeft(leaf);
        leaf.setRight(deep);

        assertSame(root, root.findNode(root, "root"));
        assertSame(root, root.findNode(root, "left"));
        assertSame(right, root.findNode(root, "leaf"));
        assertSame(leaf, root.finParent(root, "deep"));
        assertNull(root.findNode(root, "missing"));
        assertNull(root.finParent(null, "root"));
    }
}
