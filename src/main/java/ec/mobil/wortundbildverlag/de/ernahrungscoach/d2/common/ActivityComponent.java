/*
 * Declares the activity-level Dagger graph, a subcomponent that adds ActivityModule's bindings to
 * everything the application component provides, and is created through AppComponent.plusActivity.
 * Each inject method lets Dagger fill the @Inject members of one screen, fragment or dialog from
 * that combined graph. A caller first obtains the subcomponent with an ActivityModule and then
 * calls the overload for its own type. Its injected members stay unset until that call returns.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common;

import dagger.Subcomponent;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ActivityModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ActivityScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.NavigationDrawerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal.SaveCustomMealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.ReloginDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.EditBeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.ReplaceBeverageActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.CalendarFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayOverviewFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.EditMealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.ReplaceMealEntryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.BlockOverviewActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.CompletedBlockFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationWeightActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.ShowAllActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.UncompletedBlockFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.WeightDetailsFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateBeverageFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateMealEntryFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CustomMealSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSearchActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.SelectCategoryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleListFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoTextFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ForgotPasswordActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ResetPasswordActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.AccountDeleteActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.EmailChangeActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.LoginDataActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.MembershipQuitActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.PasswordChangeActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserDetailsActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserProfileFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MedicalDetailsActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.RegisterActivity;

/**
 * Bindings marked ActivityScope are created once per subcomponent instance, so each plusActivity
 * call yields a fresh set of them. Application-scoped objects come from the parent and are shared.
 */
@ActivityScope
@Subcomponent(
        modules = {
                ActivityModule.class
        }
)
public interface ActivityComponent {
    // Dagger picks the overload by the argument's static type and injects members of that type and
    // its superclasses. Fields declared only in a subclass are left untouched, so a new subclass
    // that needs injection needs its own overload.
    void inject(MainActivity mainActivity);

    // A fragment injected here gets the same activity-scoped instances as its host only when both
    // are injected from the same subcomponent instance.
    void inject(NavigationDrawerFragment navigationDrawerFragment);

    void inject(StartActivity startActivity);

    void inject(SaveCustomMealActivity saveCustomMealActivity);

    // Dialogs use the same activity-scoped graph as screens, so they see the same scoped instances
    // as the activity whose subcomponent injects them.
    void inject(ReloginDialog reloginDialog);

    // A type with no overload of its own fails to compile if no overload accepts it. If an
    // overload for a supertype accepts it, that overload is used instead, and only the supertype's
    // members are injected.
    void inject(BeveragesActivity beveragesActivity);

    void inject(EditBeveragesActivity editBeveragesActivity);

    void inject(ReplaceBeverageActivity replaceBeverageActivity);

    // An activity that is recreated and calls plusActivity again gets new activity-scoped objects,
    // so state held only in them does not survive recreation.
    void inject(CalendarFragment calendarFragment);

    void inject(DayContainerFragment dayContainerFragment);

    void inject(DayOverviewFragment dayOverviewFragment);

    void inject(EditMealActivity editMealActivity);

    void inject(MealActivity mealActivity);

    void inject(ReplaceMealEntryActivity replaceMealEntryActivity);

    // Bindings from the parent's modules, such as EvaluationModule or WeightModule, are available
    // to these screens through the parent graph, since this subcomponent installs only
    // ActivityModule.
    void inject(BlockOverviewActivity blockOverviewActivity);

    void inject(CompletedBlockFragment completedBlockFragment);

    void inject(EvaluationFragment evaluationFragment);

    void inject(EvaluationWeightActivity evaluationWeightActivity);

    void inject(ShowAllActivity showAllActivity);

    void inject(UncompletedBlockFragment uncompletedBlockFragment);

    void inject(WeightDetailsFragment weightDetailsFragment);

    // Adding an @Inject field to a class listed here needs no change to this interface. Dagger
    // must still be able to satisfy that field from ActivityModule or the parent graph, or the
    // build fails.
    void inject(CreateBeverageFragment createBeverageFragment);

    void inject(CreateFromFoodActivity createFromFoodActivity);

    void inject(CreateMealEntryFragment createMealEntryFragment);

    void inject(CustomMealSelectActivity customMealSelectActivity);

    void inject(FoodSearchActivity foodSearchActivity);

    void inject(FoodSelectActivity foodSelectActivity);

    void inject(NewFoodActivity newFoodActivity);

    void inject(NewFoodFragment newFoodFragment);

    void inject(SelectCategoryActivity selectCategoryActivity);

    void inject(HelpFragment helpFragment);

    void inject(InfoAreaFragment infoAreaFragment);

    void inject(InfoArticleFragment infoArticleFragment);

    void inject(InfoArticleListFragment infoArticleListFragment);

    void inject(InfoTextFragment infoTextFragment);

    // Login screens share the same scope as the screens shown after login, and nothing in this
    // component separates the two.
    void inject(ForgotPasswordActivity forgotPasswordActivity);

    void inject(LoginActivity loginActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);

    void inject(AccountDeleteActivity accountDeleteActivity);

    void inject(EmailChangeActivity emailChangeActivity);

    void inject(LoginDataActivity loginDataActivity);

    void inject(MembershipQuitActivity membershipQuitActivity);

    void inject(PasswordChangeActivity passwordChangeActivity);

    void inject(UserDetailsActivity userDetailsActivity);

    void inject(UserProfileFragment userProfileFragment);

    void inject(PurchaseDialog purchaseDialog);

    void inject(MedicalDetailsActivity medicalDetailsActivity);

    void inject(MembershipsSelectionActivity membershipsSelectionActivity);

    // The generated component implements every method declared here, so removing an overload
    // breaks each caller that injects that type.
    void inject(RegisterActivity registerActivity);
}
