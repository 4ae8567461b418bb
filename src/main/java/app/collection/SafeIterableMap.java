/*
 * Insertion-ordered map kept as a doubly linked list of immutable nodes, with linear lookup by key
 * equals. Entries can be removed during iteration: every iterator handed out is registered in a
 * weak map, and remove tells each live iterator about the node before unlinking it, so the
 * iterator can step past it. Ascending and descending iterators stop at the node that was last
 * when they were created, so later appends are not visited; HeadIterator follows live links and
 * does see them. Stored keys and values must be non-null, because lookup, equals and hashCode
 * dereference them.
 */
package app.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K,V>
        implements Iterable<Map.Entry<K,V>> {

    /**
     * Weak keys let an iterator that is no longer referenced be collected, after which remove
     * stops notifying it; the stored values are always false.
     */
    private final WeakHashMap<SupportRemove<K,V>, Boolean> iterators = new WeakHashMap<>();
    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Kept in step by append and remove.
     */
    private int size = 0;

    /**
     * Returns the earliest inserted entry still present, or null when the map is empty.
     */
    public Map.Entry<K,V> eldest(){ return head; }

    /**
     * Walks from head comparing keys with equals and returns null when none matches; each lookup
     * is linear in size.
     */
    protected Node<K, V> find(K key) {
        Node<K, V> current;
        for(current = this.head; current != null; current = current.next) {
            if (current.key.equals(key)) {
                break;
            }
        }

        return current;
    }

    public HeadIterator headIterator() {
        HeadIterator iterator = new HeadIterator();
        this.iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Starts at tail and walks back toward head.
     */
    public Iterator<Map.Entry<K,V>> descendingIterator(){
        DescendingIterator<K, V> iterator =
                new DescendingIterator<>(this.tail, this.head);
        this.iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof SafeIterableMap)) {
            return false;
        } else {
            SafeIterableMap<?, ?> other = (SafeIterableMap<?, ?>) obj;
            // Maps of different sizes are never equal. Otherwise entries are compared pairwise in
            // order, so the same entries in another order make the maps unequal.
            if (this.size() != other.size()) {
                return false;
            } else {
                Iterator<Map.Entry<K, V>> iterator1 = this.iterator();
                Iterator<?> iterator2 = other.iterator();

                while (iterator1.hasNext() && iterator2.hasNext()) {
                    Map.Entry<K, V> entry = iterator1.next();
                    Object otherEntry = iterator2.next();
                    if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                        return false;
                    }
                }

                return !iterator1.hasNext() && !iterator2.hasNext();
            }
        }
    }

    /**
     * Returns the most recently appended entry, or null when the map is empty.
     */
    public Map.Entry<K,V> newest(){ return tail; }

    /**
     * Does not check for an existing key; putIfAbsent does that before calling it.
     */
    Node<K, V> append(K key, V value) {
        Node<K, V> newNode = new Node<K, V>(key, value);
        size++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
            return newNode;
        }
        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A sum of entry hashes does not depend on order, so maps that equals accepts always hash
        // alike.
        for (Map.Entry<K, V> entry : this) {
            hash += entry.hashCode();
        }
        return hash;
    }

    /**
     * When the key is present, the existing value is returned and left unchanged; otherwise the
     * pair is appended and null is returned.
     */
    public V putIfAbsent(K key, V v) {
        Node<K, V> current = find(key);
        if (current != null) {
            return current.value;
        }
        append(key, v);
        return null;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator =
                new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public V remove(K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Iterators are told before the links change, so they can still follow the removed node's
        // next and prev to find where to go.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(toRemove);
            }
        }

        // A node without prev was the head, and one without next was the tail; removing the only
        // node leaves both null.
        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        // Clearing the removed node's links stops it from referencing live nodes.
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }
    
    public int size() {
        return size;
    }

    @Override
    public String toString() {
        // Builds, for example, [a=1, b=2], in insertion order.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Same cursor logic as the ascending iterator with next and prev swapped, so it starts at tail
     * and ends at head.
     */
    private static class DescendingIterator<K, V> extends BaseIterator<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> previousNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.prev;
        }
    }

    private abstract static class BaseIterator<K, V> extends SupportRemove<K,V>
            implements Iterator<Map.Entry<K,V>> {
        /**
         * The last node to return. It is fixed at creation and changes only when that node is
         * removed, so entries appended later lie beyond it.
         */
        Node<K, V> end;
        Node<K, V> cursor;

        abstract Node<K, V> nextNode(Node<K, V> node);

        abstract Node<K, V> previousNode(Node<K, V> node);

        BaseIterator(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.cursor = start;
        }

        private Node<K, V> advance() {
            // Returns null once the end node has been returned, or when the end was removed
            // together with the cursor.
            if (this.cursor == this.end || this.end == null) {
                return null;
            }
            return this.nextNode(this.cursor);
        }

        @Override
        public void onNodeRemoved(Node<K,V> node) {
            // Example, ascending over A, B, C: removing B while the cursor is on B moves the
            // cursor to C. Removing C while the cursor is on A pulls end back to B, so A and B are
            // returned. Removing a node that is both cursor and end stops the iteration.
            if (this.end == node && node == this.cursor) {
                this.cursor = null;
                this.end = null;
            }

            if (this.end == node) {
                this.end = this.previousNode(this.end);
            }

            if (this.cursor == node) {
                this.cursor = this.advance();
            }

        }

        @Override
        public Map.Entry<K, V> next() {
            // Returns the cursor and moves on; calling next when hasNext is false returns null
            // instead of throwing.
            Node<K, V> result = this.cursor;
            this.cursor = this.advance();
            return result;
        }

        @Override
        public boolean hasNext() {
            return this.cursor != null;
        }
    }

    /**
     * Reads the map's current head and links on every step rather than a snapshot, so entries
     * appended during iteration are returned.
     */
    public class HeadIterator extends SupportRemove<K,V>
            implements Iterator<Map.Entry<K,V>>{
        private boolean atStart = true;
        private Node<K,V> current;

        HeadIterator() {
        }

        @Override
        void onNodeRemoved(Node<K,V> node) {
            // Stepping back to the predecessor makes the next call land on the removed node's
            // successor. When the head itself is removed, atStart is set again so iteration
            // restarts at the new head.
            if (node == this.current) {
                this.current = this.current.prev;
                this.atStart = this.current == null;
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }

            return this.current;
        }

        @Override
        public boolean hasNext() {
            if (this.atStart) {
                return head != null;
            } else {
                // After the start, the answer depends on the live next link of the last returned
                // node.
                return this.current != null && this.current.next != null;
            }
        }
    }

    static class AscendingIterator<K, V> extends BaseIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> previousNode(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> nextNode(Node<K,V> node) {
            return node.next;
        }

    }

    public static abstract class SupportRemove<K,V>{
        abstract void onNodeRemoved(Node<K,V> entry);
    }

    /**
     * Entries cannot be changed in place; setValue throws.
     */
    static class Node<K,V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Node)) {
                return false;
            } else {
                Node<?, ?> other = (Node<?, ?>) obj;
                // Two nodes are equal when both their keys and their values are equal by equals.
                return !this.key.equals(other.key) || !this.value.equals(other.value) ? false : true;
            }
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }
}
