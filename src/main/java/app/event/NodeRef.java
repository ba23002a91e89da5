/*
 * Mutable reference to one play node. The field is private and can be replaced only through
 * setNode, unlike the public field in NodeHolder.
 */
package app.event;

import com.libs.play.Class_0604_PlayNode;

public class NodeRef {
    private Class_0604_PlayNode node;

    public Class_0604_PlayNode getNode() {
        return node;
    }

    public void setNode(Class_0604_PlayNode node) {
        this.node = node;
    }

    public NodeRef(Class_0604_PlayNode node) {
        this.node = node;
    }
}
