package tsou.lib.activity;

/**
 * The form that publishes a need: the post form, with the need's type in ExtraType.
 */
public class EditNeedsFbActivity extends EditBBSReport {
}
