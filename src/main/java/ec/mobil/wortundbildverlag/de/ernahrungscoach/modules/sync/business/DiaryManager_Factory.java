/*
 * Supplies DiaryManager instances: each call builds a new manager with the empty constructor and
 * immediately runs member injection on it, so the returned instance has every field filled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DiaryManager_Factory implements Factory<DiaryManager> {
  private final MembersInjector<DiaryManager> membersInjector;

  public DiaryManager_Factory(MembersInjector<DiaryManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DiaryManager get() {
    DiaryManager instance = new DiaryManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DiaryManager> create(MembersInjector<DiaryManager> membersInjector) {
    return new DiaryManager_Factory(membersInjector);
  }
}
