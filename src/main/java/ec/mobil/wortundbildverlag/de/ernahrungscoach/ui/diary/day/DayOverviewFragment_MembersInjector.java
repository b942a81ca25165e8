/*
 * Fills a DayOverviewFragment's injected fields. It holds one injector for BaseFragment's fields
 * and one provider per manager, given to the constructor or to create. injectMembers injects the
 * superclass fields first, then takes a value from each provider and assigns the four manager
 * fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class DayOverviewFragment_MembersInjector implements MembersInjector<DayOverviewFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<WeightManager> weightManagerProvider;
  private final Provider<DiaryManager> diaryManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<EventQueuesManager<Diary>> diaryQueueProvider;

  public DayOverviewFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<WeightManager> weightManagerProvider,
      Provider<DiaryManager> diaryManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<EventQueuesManager<Diary>> diaryQueueProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert weightManagerProvider != null;
    this.weightManagerProvider = weightManagerProvider;
    assert diaryManagerProvider != null;
    this.diaryManagerProvider = diaryManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert diaryQueueProvider != null;
    this.diaryQueueProvider = diaryQueueProvider;
  }

  @Override
  public void injectMembers(DayOverviewFragment instance) {  
    // A null fragment is rejected with a message before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own, so BaseFragment's dependencies are in
    // place first.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether instances are shared between fragments
    // depends on how each provider is scoped.
    instance.weightManager = weightManagerProvider.get();
    instance.diaryManager = diaryManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.diaryQueue = diaryQueueProvider.get();
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<DayOverviewFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<WeightManager> weightManagerProvider,
      Provider<DiaryManager> diaryManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<EventQueuesManager<Diary>> diaryQueueProvider) {  
    return new DayOverviewFragment_MembersInjector(
        supertypeInjector, weightManagerProvider, diaryManagerProvider, userManagerProvider, diaryQueueProvider);
  }
}
