/*
 * A binary tree node holding a hash string, with a search that returns the node whose child
 * carries a given hash. Children are set through setters. index defaults to 0 and the search does
 * not use it.
 */
package com.vellavel.sdk.protocol;

public class Node {

    private String hash;

    private Node left;

    private Node right;

    private int index = 0;


    public boolean isLeaf(Node node) {
        return node.left == null && node.right == null;
    }

    /**
     * Delegates to findNode, so a match on rootNode itself returns rootNode rather than a parent.
     */
    public Node finParent(Node rootNode, String hash) {
        if (rootNode == null) return null;

        return findNode(rootNode, hash);
    }

    /**
     * Searches rootNode, then its direct children, then the left subtree, then the right. A
     * recursive result is kept only if one of its children matches, so the caller gets the parent
     * of the first match, left side first. Example: root R has children A and B, and A has child
     * C; searching C's hash checks R, then A and B, recurses into A, and returns A. Every visited
     * node needs a non-null hash, because equals is called on it.
     */
    public Node findNode(Node rootNode, String hash) {
        if (rootNode == null) return null;

        System.out.println("当前hash:" + rootNode.hash);
        if (rootNode.hash.equals(hash)) return rootNode;
        if (isLeaf(rootNode)) {
            return null;
        }
        // && binds tighter than ||, so a match on either child is enough.
        if ((rootNode != null && rootNode.left != null) && (rootNode.left.hash.equals(hash))||(rootNode != null && rootNode.right != null) && (rootNode.right.hash.equals(hash))) {
            return rootNode;
        }
        Node findLeft = findNode(rootNode.left, hash);
        if ((findLeft != null && findLeft.left != null) && (findLeft.left.hash.equals(hash))||(findLeft != null && findLeft.right != null) && (findLeft.right.hash.equals(hash))) {
            return findLeft;
        }
        Node findRight = findNode(rootNode.right, hash);
        if ((findRight != null && findRight.left != null) && (findRight.left.hash.equals(hash))||(findRight != null && findRight.right != null) && (findRight.right.hash.equals(hash))) {
            return findRight;
        }

        return null;

    }

    public Node(String hash) {
        this.hash = hash;
    }

    public void setLeft(Node left) {
        this.left = left;
    }

    public void setRight(Node right) {
        this.right = right;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHash() {
        return hash;
    }

    public Node getLeft() {
        return left;
    }

    public Node getRight() {
        return right;
    }
}
