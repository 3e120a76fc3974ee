/*
 * Stand-in for tresos Studio's memento factory (host program, not the maker's code).
 */
package dreisoft.tresos.guidedconfig.api.memento;

public abstract class AbstractMementoFactory
{
    /** Creates a memento for the given parent (null for a root memento); it is not attached to the parent. */
    public abstract Memento getMemento(Memento parent, String name);
}
