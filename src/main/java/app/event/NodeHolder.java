/*
 * Wraps one play node in a public field, which getNode returns. There is no setter, but callers
 * can reassign the field directly.
 */
package app.event;

import com.libs.play.Class_0604_PlayNode;

public class NodeHolder {
    public Class_0604_PlayNode node;

    public NodeHolder(Class_0604_PlayNode node) {
        this.node = node;
    }

    public Class_0604_PlayNode getNode() {
        return node;
    }
}
