/*
 * Dagger member injector for CalendarFragment. It holds one provider per injected field plus the
 * injector for the BaseFragment supertype. injectMembers first runs the supertype injection, then
 * assigns a value from each provider to the matching package-visible field. The static create only
 * forwards its arguments to the constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UiEventsQueue> mQueueProvider;
  private final Provider<DiaryManager> mManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<EventQueuesManager<Block>> mBlockQueueManagerProvider;

  public CalendarFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UiEventsQueue> mQueueProvider,
      Provider<DiaryManager> mManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventQueuesManager<Block>> mBlockQueueManagerProvider) {
    // These asserts only run when the JVM has assertions enabled. Without them, a null provider is
    // stored and fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mBlockQueueManagerProvider != null;
    this.mBlockQueueManagerProvider = mBlockQueueManagerProvider;
  }

  @Override
  public void injectMembers(CalendarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so BaseFragment's members are set before this class's four
    // fields.
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injection; whether that yields a shared or a new
    // instance depends on how the provider is bound.
    instance.mQueue = mQueueProvider.get();
    instance.mManager = mManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mBlockQueueManager = mBlockQueueManagerProvider.get();
  }

  public static MembersInjector<CalendarFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UiEventsQueue> mQueueProvider,
      Provider<DiaryManager> mManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventQueuesManager<Block>> mBlockQueueManagerProvider) {
    return new CalendarFragment_MembersInjector(
        supertypeInjector,
        mQueueProvider,
        mManagerProvider,
        mUserManagerProvider,
        mBlockQueueManagerProvider);
  }
}
