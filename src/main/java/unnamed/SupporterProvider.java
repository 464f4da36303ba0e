/*
 * Contract for a type that supplies a PortSupporter on request.
 */
package unnamed;

public interface SupporterProvider {

  public abstract PortSupporter getSupporter();
}
