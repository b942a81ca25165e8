/*
 * Dagger members injector for DayContainerFragment. It holds the BaseFragment injector and one
 * provider per injected field. injectMembers runs the supertype injection first, then assigns a
 * value from each provider to the fragment's package-visible fields. The static create method
 * builds an injector from the same four arguments.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class DayContainerFragment_MembersInjector implements MembersInjector<DayContainerFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<UiEventsQueue> mQueueProvider;
    private final Provider<UserManager> mUserManagerProvider;
    private final Provider<AppPreferences> mPreferencesProvider;

    public DayContainerFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
            Provider<UiEventsQueue> mQueueProvider,
            Provider<UserManager> mUserManagerProvider,
            Provider<AppPreferences> mPreferencesProvider) {
        // Java asserts only run with assertions enabled; otherwise a null provider is stored
        // unchecked.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mQueueProvider != null;
        this.mQueueProvider = mQueueProvider;
        assert mUserManagerProvider != null;
        this.mUserManagerProvider = mUserManagerProvider;
        assert mPreferencesProvider != null;
        this.mPreferencesProvider = mPreferencesProvider;
    }

    @Override
    public void injectMembers(DayContainerFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Injects the BaseFragment fields before this class's own fields.
        supertypeInjector.injectMembers(instance);
        // Each provider's get() is called on every injection. Whether it returns a shared instance
        // depends on how that provider is scoped.
        instance.mQueue = mQueueProvider.get();
        instance.mUserManager = mUserManagerProvider.get();
        instance.mPreferences = mPreferencesProvider.get();
    }

    public static MembersInjector<DayContainerFragment> create(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<UiEventsQueue> mQueueProvider,
            Provider<UserManager> mUserManagerProvider,
            Provider<AppPreferences> mPreferencesProvider) {
        return new DayContainerFragment_MembersInjector(supertypeInjector, mQueueProvider, mUserManagerProvider, mPreferencesProvider);
    }
}
