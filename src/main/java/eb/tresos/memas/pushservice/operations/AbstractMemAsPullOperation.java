/*
 * Declares an abstract type with no members under AbstractMemAsOperation, so it adds only a
 * separate type to that hierarchy.
 */
package eb.tresos.memas.pushservice.operations;

public abstract class AbstractMemAsPullOperation extends AbstractMemAsOperation {

}
