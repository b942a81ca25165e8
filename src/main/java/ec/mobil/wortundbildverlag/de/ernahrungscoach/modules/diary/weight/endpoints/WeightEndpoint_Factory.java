/*
 * Dagger factory that builds a WeightEndpoint with its no-argument constructor, then has the
 * MembersInjector fill its @Inject fields before returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WeightEndpoint_Factory implements Factory<WeightEndpoint> {
  private final MembersInjector<WeightEndpoint> membersInjector;

  public WeightEndpoint_Factory(MembersInjector<WeightEndpoint> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WeightEndpoint get() {
    WeightEndpoint instance = new WeightEndpoint();
    // Injection has to follow construction; without it the service field would stay null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WeightEndpoint> create(MembersInjector<WeightEndpoint> membersInjector) {
    return new WeightEndpoint_Factory(membersInjector);
  }
}
