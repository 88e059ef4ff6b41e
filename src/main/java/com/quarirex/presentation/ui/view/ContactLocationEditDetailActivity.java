/*
 * Runs an Android screen for editing one contact's access at one location: the passcard number, a
 * hide-passcard (high security) switch, an optional expiration date, and which systems are
 * checked, with their authority level and download state. onCreate binds the views, parses the
 * contact from the "DATA" intent extra and asks for the location's systems. The systems response
 * is merged with the contact's saved systems into contactData.systems, and the adapter and click
 * callbacks then change that list in place. Saving checks the fields and sends a request built
 * from that list. Results and errors come back through the callbacks and are shown in one shared
 * AlertDialogHelper, so the pending flags record which dialog is open for onDialogDismissed.
 */
package com.quarirex.presentation.ui.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactResponseDTO;
import com.quarirex.presentation.net.dto.Contact.GeneratePassCodeResDTO;
import com.quarirex.presentation.net.dto.Contact.GeneratePasscardReqDTO;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsList;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.net.dto.system.SystemsResListDTO;
import com.quarirex.presentation.ui.view.adapter.SystemsAdapter;
import com.quarirex.presentation.ui.view.listener.DialogListener;
import com.quarirex.presentation.ui.viewmodels.SystemViewModel;
import com.quarirex.presentation.ui.viewmodels.ContactUpdatePresenter;
import com.quarirex.presentation.ui.viewmodels.GeneratePasscardViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.R;
import app.resources.util.AppUtils;
import app.resources.session.AppSession;
import app.resources.presenter.view.SystemAccessObserver;
import app.resources.presenter.view.PasscardRequestCallback;
import app.main.resources.presenter.view.LocationSystemsView;
import app.resources.presenter.core.listener.SystemsRequestListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the listener for the systems adapter, the presenters' result callbacks, clicks and the
 * dialog helper, so every result reaches this one object that holds the screen state.
 */
public class ContactLocationEditDetailActivity extends BaseActivity implements SystemsAdapter.SystemsListListener, LocationSystemsView, View.OnClickListener, DialogListener, SystemsRequestListener, SystemAccessObserver, PasscardRequestCallback {
    // View Binding
    @BindView(R.id.back_view)
    ImageView back_view;
    @BindView(R.id.text_button_view)
    CustomBoldTextView text_button_view;
    @BindView(R.id.tv_generate_passcard)
    CustomExtraBoldTextView tvGeneratePasscard;
    @BindView(R.id.contact_save_changes)
    CustomBoldButton mConfirmButton;
    @BindView(R.id.txt_no_pass_access)
    CustomRegularTextView txtNoPassAccess;
    @BindView(R.id.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(R.id.tv_address_zone)
    CustomRegularTextView mTvAddress;
    @BindView(R.id.select_date_view)
    CustomRegularTextView mSelectedDate;
    @BindView(R.id.et_passcard_number)
    CustomRegularEditText mPasscardNumber;
    @BindView(R.id.close_view)
    protected ImageView closeView;
    @BindView(R.id.tv_location_zone)
    CustomBoldTextView mTvLocationZone;
    @BindView(R.id.toggleButton1)
    Switch mShowPasscard;
    @BindView(R.id.toggleButton2)
    Switch mShowExpirationDate;
    @BindView(R.id.recycler_associated_sys)
    RecyclerView recyclerAssociatedSys;
    @BindView(R.id.lbl_edt_pass)
    CustomBoldTextView lblEdtPass;
    @BindView(R.id.lbl_edt_exp)
    CustomBoldTextView lblEdtExp;
    @BindView(R.id.lbl_edt_exp_on)
    CustomRegularTextView lblEdtExpOn;
    @BindView(R.id.lbl_edt_hide_pass)
    CustomBoldTextView lblEdtHidePass;
    @BindView(R.id.rl_main)
    protected RelativeLayout mRlMain;
    @BindView(R.id.ll_hidepasscard)
    LinearLayout llHidepasscard;
    @BindView(R.id.ll_exp_cal)
    RelativeLayout mExpLayout;
    // resources
    Resources resources;
    // Content DTO containing initial data
    private ContactResponseListDTO contactData;
    /**
     * Raw JSON from the "DATA" extra; it is kept as a field after being parsed into contactData.
     */
    private String contactDataJson;
    /**
     * Passcard from the "USED_PASSCARD" extra; requestSystems sends it with the systems request.
     */
    private String usedPasscard;
    /**
     * Expiration date as MM/dd/yyyy; it is set from the loaded end date and again on each date
     * pick, and it is the value sent on save.
     */
    private String expirationDateText;
    /**
     * Same MM/dd/yyyy text, but it is set only from the loaded end date. The picker seeds from it
     * first, so after a pick the picker still opens on the loaded date when there was one.
     */
    private String expirationDateSlashText;
    /**
     * Holds the same list object as the systems response, after the merge in applySystemsResponse
     * has written the contact's values into it. hasUnsavedChanges uses it as the baseline.
     */
    List<SystemsListDTO> loadedSystems = new ArrayList<>();
    // Presenter
    ContactUpdatePresenter contactUpdatePresenter;
    private GeneratePasscardViewModel passcardPresenter;
    private SystemViewModel systemRequestPresenter;
    private SystemsAdapter systemsAdapter;
    // Dialog state tracking
    private boolean leaveConfirmPending = false;
    private boolean loginRedirectPending = false;
    private boolean incompleteSystemsPending = false;
    private boolean hidePassAuthPending = false;
    // Switch state
    private boolean highSecurityChecked = false;
    private boolean expirationChecked = false;
    // State flags
    private boolean canCreatePasscards;
    private boolean canViewPasscards;
    private boolean canViewHighSecurity;
    /**
     * True while the hide-passcard row is visible: some system has authority level 1 or 2 and the
     * user has the high-security permission.
     */
    private boolean authorityLevelSelected;
    private boolean updateSucceeded = false;
    private boolean systemsNotFound;
    private boolean expirationValid;
    // Error handling
    private int errorCode;
    private AlertDialogHelper dialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit_detail);
        // Binding has to come first, because every later step touches the bound views.
        ButterKnife.bind(this);
        mConfirmButton.setOnClickListener(this);
        // Read before initData, because requestSystems inside it sends this value.
        usedPasscard = getIntent().getStringExtra("USED_PASSCARD");
        initData();
        // Runs after initData, because setTitle uses the resources field that initData assigns.
        setTitle();
    }
    /**
     * Asks for a new passcard for this contact and location; the result arrives in
     * onPasscardGenerated. The list of downloaded equipment is attached only when it has entries,
     * otherwise the DTO keeps its own default.
     */
    private void requestNewPasscard() {
        GeneratePasscardReqDTO dto = new GeneratePasscardReqDTO();
        dto.locationID = Long.valueOf(contactData.locationID);
        dto.actionPlanContactID = contactData.actionPlanContactID;
        ArrayList<Long> equipmentsDownLoadedOn = collectDownloadedEquipmentIds();
        if (equipmentsDownLoadedOn.size() > 0) {
            dto.equipmentsDownLoadedOn = equipmentsDownLoadedOn;
        }
        passcardPresenter.generatePasscard(dto);
    }
    /**
     * Collects the authority levels of the checked systems only. Showing or hiding the row and
     * setting authorityLevelSelected are side effects, so each call changes the UI as well as
     * returning a value. Example: checked levels [3, 2] with the permission give true and a
     * visible row; [3] gives false and hides it.
     */
    private boolean hasValidAuthority() {
        ArrayList<Long> list = new ArrayList<>();
        if (contactData.systems != null && contactData.systems.size() > 0) {
            for (int i = 0; i < contactData.systems.size(); i++) {
                if (contactData.systems.get(i).isChecked) {
                    list.add(contactData.systems.get(i).authorityLevel);
                }
            }
        }
        if ((list.contains(1L) || list.contains(2L)) && canViewHighSecurity) {
            setHidePasscardVisibility(View.VISIBLE);
            authorityLevelSelected = true;
            return true;
        }
        setHidePasscardVisibility(View.GONE);
        authorityLevelSelected = false;
        return false;
    }
    /**
     * Called after each checkbox or authority change.
     */
    private void refreshAuthorityState() {
        // hasValidAuthority runs here only when the first two parts hold, and it has already
        // hidden the row by the time the dialog shows. Confirming the dialog turns the switch off
        // in onDialogDismissed.
        if (authorityLevelSelected && mShowPasscard.isChecked() && !hasValidAuthority()) {
            hidePassAuthPending = true;
            dialogHelper.show(resources.getString(R.string.err_sys_hide_pass_auth),
                    getString(R.string.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else {
            hasValidAuthority();
        }
    }
    /**
     * Applied when some of the contact's saved systems are missing from the systems response. It
     * greys out the passcard field, the generate button, the hide switch and the expiration
     * controls.
     */
    private void lockReadOnlyFields() {
        lockPasscardFields();
        disableGenerateButton();
        lockHidePasscardSwitch();
        lockExpirationFields();
    }
    private void lockExpirationFields() {
        mShowExpirationDate.setClickable(false);
        mShowExpirationDate.setFocusable(false);
        mShowExpirationDate.setFocusableInTouchMode(false);
        mShowExpirationDate.setEnabled(false);
        lblEdtExp.setTextColor(getResources().getColor(R.color.color_light_grey));
        lblEdtExpOn.setTextColor(getResources().getColor(R.color.color_light_grey));
        mSelectedDate.setTextColor(getResources().getColor(R.color.color_light_grey));
        mSelectedDate.setClickable(false);
        mSelectedDate.setFocusable(false);
        mSelectedDate.setFocusableInTouchMode(false);
        mSelectedDate.setEnabled(false);
    }
    /**
     * Unlike disableGenerateButton, this also hides the generate button entirely.
     */
    private void lockPasscardFields() {
        lockPasscardNumberField();
        lblEdtPass.setTextColor(getResources().getColor(R.color.color_light_grey));
        tvGeneratePasscard.setVisibility(View.GONE);
    }
    /**
     * Leaves the button visible but greyed and unclickable.
     */
    private void disableGenerateButton() {
        tvGeneratePasscard.setEnabled(false);
        tvGeneratePasscard.setFocusable(false);
        tvGeneratePasscard.setFocusableInTouchMode(false);
        tvGeneratePasscard.setClickable(false);
        tvGeneratePasscard.setTextColor(resources.getColor(R.color.color_blue_trans));
    }
    private void lockHidePasscardSwitch() {
        mShowPasscard.setClickable(false);
        mShowPasscard.setFocusable(false);
        mShowPasscard.setFocusableInTouchMode(false);
        mShowPasscard.setEnabled(false);
        lblEdtHidePass.setTextColor(getResources().getColor(R.color.color_light_grey));
    }
    /**
     * Merges the location's systems with the contact's saved systems and rebuilds
     * contactData.systems from the result. The caller passes this method only responses with at
     * least one item.
     */
    private void applySystemsResponse(SystemsResListDTO response) {
        loadedSystems = response.items;
        List<SystemsList> systems = new ArrayList<>();
        // Check if all contact systems are present in the response
        ArrayList<Long> idsFromResponse = new ArrayList<>();
        ArrayList<Long> currentIds = new ArrayList<>();
        for (int i = 0; i < response.items.size(); i++) {
            idsFromResponse.add(response.items.get(i).equipmentID);
        }
        if (contactData.systems != null && contactData.systems.size() > 0) {
            for (int i = 0; i < contactData.systems.size(); i++) {
                currentIds.add(contactData.systems.get(i).equipmentID);
            }
        }
        // Example: the contact has equipment 10 and 20 and the response has 10 and 30, so this is
        // false and the fields are locked below.
        boolean allSystemsFound = idsFromResponse.containsAll(currentIds);
        // Merge with existing contact data
        if (contactData.systems != null && contactData.systems.size() > 0) {
            // For every response item whose equipment ID matches a saved system, the saved
            // authority is copied and the item is marked checked. Download state is copied only
            // for downloadable items; the rest keep the response value. This changes
            // response.items, which loadedSystems also refers to.
            for (int i = 0; i < response.items.size(); i++) {
                for (int j = 0; j < contactData.systems.size(); j++) {
                    if (contactData.systems.get(j).equipmentID == response.items.get(i).equipmentID) {
                        response.items.get(i).authorityLevel = contactData.systems.get(j).authorityLevel;
                        response.items.get(i).isChecked = true;
                        if (response.items.get(i).isDownLoadable) {
                            response.items.get(i).isDownloaded = contactData.systems.get(j).isDownloaded;
                        }
                    }
                }
            }
        }
        // Copy response items into systems list
        for (int i = 0; i < response.items.size(); i++) {
            SystemsList list = new SystemsList();
            list.authorityLevel = response.items.get(i).authorityLevel;
            list.equipmentID = response.items.get(i).equipmentID;
            list.isDownloadable = response.items.get(i).isDownLoadable;
            list.isDownloaded = response.items.get(i).isDownloaded;
            list.passcardNumber = response.items.get(i).passcardNumber;
            list.isChecked = response.items.get(i).isChecked;
            list.systemDescription = response.items.get(i).systemDescription;
            list.systemNumber = response.items.get(i).systemNumber;
            systems.add(list);
        }
        if (!allSystemsFound) {
            lockReadOnlyFields();
        }
        // When a saved list exists, its contents are replaced in place and the same list object is
        // kept.
        if (contactData.systems != null && contactData.systems.size() > 0) {
            contactData.systems.clear();
            contactData.systems.addAll(systems);
        } else {
            contactData.systems = systems;
        }
        // Unlike hasValidAuthority, this counts the levels of every system, checked or not.
        ArrayList<Long> selectedAuthorities = new ArrayList<>();
        if (contactData.systems != null && contactData.systems.size() > 0) {
            for (int i = 0; i < contactData.systems.size(); i++) {
                selectedAuthorities.add(contactData.systems.get(i).authorityLevel);
            }
        }
        if ((selectedAuthorities.contains(1L) || selectedAuthorities.contains(2L)) && canViewHighSecurity) {
            setHidePasscardVisibility(View.VISIBLE);
            authorityLevelSelected = true;
        } else {
            setHidePasscardVisibility(View.GONE);
            authorityLevelSelected = false;
        }
        if (contactData.systems != null && contactData.systems.size() > 0) {
            systemsAdapter = new SystemsAdapter(this, contactData.systems);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerAssociatedSys.setLayoutManager(manager);
            recyclerAssociatedSys.setAdapter(systemsAdapter);
        }
    }
    /**
     * getDrawingRect gives coordinates local to the view, so the rectangle is shifted by the
     * view's screen position to compare it with raw screen coordinates. Example: a 200x50 view at
     * screen (100, 400) covers (100, 400) to (300, 450).
     */
    private boolean isPointInView(View v, int x, int y) {
        Rect bounds = new Rect();
        int[] location = new int[2];
        v.getDrawingRect(bounds);
        v.getLocationOnScreen(location);
        bounds.offset(location[0], location[1]);
        return bounds.contains(x, y);
    }
    private void lockPasscardNumberField() {
        mPasscardNumber.setEnabled(false);
        mPasscardNumber.setFocusable(false);
        mPasscardNumber.setFocusableInTouchMode(false);
        mPasscardNumber.setClickable(false);
        mPasscardNumber.setTextColor(getResources().getColor(R.color.color_light_grey));
    }
    /**
     * Shows the authority levels from a string array resource. The chosen text is parsed with
     * Long.valueOf, so each entry must be a whole number or the parse throws.
     */
    private void showAuthorityDialog(CustomRegularEditText target, int listPosition) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_list_item_type_custom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        String[] items = resources.getStringArray(R.array.authority_arrays);
        ListView listView = dialog.findViewById(R.id.listview);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_item_type, R.id.tv, items);
        listView.setAdapter(adapter);
        // The dialog is built but only shown when the contact has systems, because the click
        // handler indexes into that list.
        if (contactData.systems != null && contactData.systems.size() > 0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selection = items[position];
                    // Picking a level also checks the system, so a level is never set on an
                    // unchecked row from here.
                    contactData.systems.get(listPosition).authorityLevel = Long.valueOf(selection);
                    contactData.systems.get(listPosition).isChecked = true;
                    target.setText(selection);
                    // Posted so the adapter refresh runs after the current click handling
                    // finishes. The system's row is listPosition; position is the dialog's row.
                    recyclerAssociatedSys.post(new Runnable() {
                        public void run() {
                            systemsAdapter.notifyItemChanged(listPosition);
                        }
                    });
                    // Runs after the model changes, so the hide-passcard row reflects the new
                    // level.
                    refreshAuthorityState();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    /**
     * Collects the equipment IDs that are both checked and marked downloaded; requestNewPasscard
     * sends them.
     */
    private ArrayList<Long> collectDownloadedEquipmentIds() {
        ArrayList<Long> downloaded = new ArrayList<>();
        if (contactData.systems != null && contactData.systems.size() > 0) {
            for (int i = 0; i < contactData.systems.size(); i++) {
                if (contactData.systems.get(i).isChecked && contactData.systems.get(i).isDownloaded) {
                    downloaded.add(contactData.systems.get(i).equipmentID);
                }
            }
        }
        return downloaded;
    }
    private void setHidePasscardVisibility(int visibility) {
        llHidepasscard.setVisibility(visibility);
    }
    // API to Load Systems
    private void requestSystems() {
        systemRequestPresenter = new SystemViewModel(this);
        SystemRequestDTO dto = new SystemRequestDTO();
        dto.setLocationID(Long.valueOf(contactData.locationID));
        dto.passcardNumber = usedPasscard;
        dto.setForEdit(true);
        dto.siteID = contactData.siteID;
        systemRequestPresenter.loadSystems(dto, false);
    }
    /**
     * Order matters here: permissions and presenters first, then resources, then the contact is
     * parsed, and only then can requestSystems and the view setup read contactData.
     */
    private void initData() {
        mExpLayout.setVisibility(View.GONE);
        // Permissions are matched by their exact text.
        canViewPasscards = AppUtils.getPermissions().contains("View Passcards");
        canViewHighSecurity = AppUtils.getPermissions().contains("View High Security Passcards");
        contactUpdatePresenter = new ContactUpdatePresenter(this);
        dialogHelper = new AlertDialogHelper(this);
        canCreatePasscards = AppUtils.getPermissions().contains("Create Custom Passcards");
        resources = getResources();
        // Cargo los datos del contacto que pasaron desde la actividad previa
        Gson parser = new Gson();
        passcardPresenter = new GeneratePasscardViewModel(this);
        contactDataJson = getIntent().getStringExtra("DATA");
        contactData = parser.fromJson(contactDataJson, ContactResponseListDTO.class);
        requestSystems();
        // Nombre de la ubicación y dirección guardada.
        mTvLocationZone.setText(orDash(contactData.locationName));
        closeView.setOnClickListener(this);
        String address = AppSession.getInstance().getPreferences().getString("LOCATION_ADDRESS", null);
        mTvAddress.setText(orDash(address));
        // In the else branch further down, this listener is replaced by one that calls
        // requestNewPasscard without registerClick.
        tvGeneratePasscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                requestNewPasscard();
            }
        });
        // Configuración del interruptor de seguridad alta
        if (contactData.isHighSecurity) {
            mShowPasscard.setChecked(true);
            highSecurityChecked = true;
        } else {
            mShowPasscard.setChecked(false);
            highSecurityChecked = false;
        }
        mShowPasscard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                highSecurityChecked = isChecked;
            }
        });
        // Switch de fecha de vencimiento
        mShowExpirationDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expirationChecked = isChecked;
                if (isChecked) {
                    mExpLayout.setVisibility(View.VISIBLE);
                } else {
                    mExpLayout.setVisibility(View.GONE);
                }
            }
        });
        // Tarjeta de pase compleja o varias ubicaciones de contacto: el número no se puede editar.
        if (contactData.isComplexPasscard || contactData.contactLocationCount > 1) {
            lockPasscardNumberField();
            disableGenerateButton();
            lblEdtPass.setTextColor(getResources().getColor(R.color.color_light_grey));
            txtNoPassAccess.setVisibility(View.VISIBLE);
        } else {
            txtNoPassAccess.setVisibility(View.GONE);
            tvGeneratePasscard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNewPasscard();
                }
            });
        }
        // Without create permission the number field is locked even when the passcard is otherwise
        // editable.
        if (!canCreatePasscards) {
            lockPasscardNumberField();
        }
        populatePasscardFields();
    }
    private void populatePasscardFields() {
        // Masked as a password and locked when the user may not see this passcard.
        if ((!canViewHighSecurity && contactData.isHighSecurity) || !canViewPasscards) {
            mPasscardNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            lockPasscardNumberField();
        }
        if (!canViewHighSecurity) {
            setHidePasscardVisibility(View.GONE);
        }
        if (!canViewPasscards) {
            // The placeholder is six characters long. The save handler sends exactly this text as
            // a null passcard.
            mPasscardNumber.setText("******");
        } else {
            mPasscardNumber.setText(contactData.passcardNumber);
        }
        // Puts the cursor after the loaded number.
        if (contactData.passcardNumber != null && contactData.passcardNumber.length() > 0) {
            mPasscardNumber.setSelection(contactData.passcardNumber.length());
        }
        // Fecha de vencimiento cargada en el campo cuando el contacto tiene una
        if (contactData.endDate != null) {
            // The end date is expected as "dd MMM yyyy HH:mm:ss" in the default locale. If parsing
            // fails, only the stack trace is printed and the expiration fields stay unset.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
            try {
                Date date = sdf.parse(contactData.endDate);
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
                // Si el año es mayor no lo tomo en cuenta.
                String year = outputFormat.format(date);
                // Takes the last four characters of the "MMM dd, yyyy" text, which are the year.
                // Example: "Mar 05, 2026" gives "2026".
                year = year.substring(year.length() - 4);
                year = year.trim();
                // Only a year before 2078 is shown as an expiration date; any later year leaves
                // the switch off and the date cleared.
                if (Long.valueOf(year) < 2078) {
                    mShowExpirationDate.setChecked(true);
                    mExpLayout.setVisibility(View.VISIBLE);
                    mSelectedDate.setText(outputFormat.format(date));
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                    expirationDateText = sdf2.format(date);
                    expirationDateSlashText = sdf2.format(date);
                    // Records that a real date was loaded, so hasUnsavedChanges counts turning the
                    // switch off as a change.
                    expirationValid = true;
                } else {
                    expirationValid = false;
                    mShowExpirationDate.setChecked(false);
                    mExpLayout.setVisibility(View.GONE);
                    mSelectedDate.setText("");
                    expirationDateText = null;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Opens a date picker seeded from the saved MM/dd/yyyy text. Example: "03/05/2026" gives
        // month index 2, day 5, year 2026. When neither text is set, zeros are passed.
        mSelectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                int mDay = 0, mMonth = 0, mYear = 0;
                if (expirationDateSlashText != null && !expirationDateSlashText.isEmpty()) {
                    String[] dateArray = expirationDateSlashText.split("/");
                    mDay = Integer.valueOf(dateArray[1]);
                    mMonth = (Integer.valueOf(dateArray[0]) - 1);
                    mYear = Integer.valueOf(dateArray[2]);
                } else if (expirationDateText != null && !expirationDateText.isEmpty()) {
                    String[] dateArray = expirationDateText.split("/");
                    mDay = Integer.valueOf(dateArray[1]);
                    mMonth = (Integer.valueOf(dateArray[0]) - 1);
                    mYear = Integer.valueOf(dateArray[2]);
                }
                // This calendar starts at the current time. It supplies the maximum date and then
                // receives the picked date.
                Calendar c = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                        mSelectedDate.setText(sdf.format(c.getTime()));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                        expirationDateText = sdf2.format(c.getTime());
                    }
                };
                DatePickerDialog dpd = new DatePickerDialog(ContactLocationEditDetailActivity.this, mDateSetListener, mYear, mMonth, mDay);
                // The minimum is 86,400,000 ms (24 hours) after now, so today's date cannot be
                // chosen.
                final long minDate = System.currentTimeMillis() + 60 * 60 * 24 * 1000;
                // Limita el calendario a una fecha máxima de 6 meses a partir de la fecha actual.
                dpd.getDatePicker().setMinDate(minDate);
                // The calendar moves six months ahead before the dialog shows. onDateSet later
                // sets year, month and day on this same instance and keeps its time of day.
                c.add(Calendar.MONTH, 6);
                long maxDate = c.getTimeInMillis();
                dpd.getDatePicker().setMaxDate(maxDate);
                dpd.show();
            }
        });
    }
    /**
     * Shows "-" for null or empty text.
     */
    private String orDash(String value) {
        return (value == null || value.equals("")) ? "-" : value;
    }
    private void setTitle() {
        title_view.setText(resources.getString(R.string.lbl_edit_location_access));
    }
    /**
     * Turns a server end date into the "MMM dd, yyyy" text the screen shows, or returns null if it
     * cannot be parsed. hasUnsavedChanges uses it to compare against the label.
     */
    private String formatEndDate(String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
        String formatted = null;
        try {
            Date date = sdf.parse(endDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
            formatted = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }
    /**
     * Uses the request saved by onClick and the failed-system list saved by
     * onUpdateValidationFailed. Each failed system is marked not downloaded, the failed IDs go
     * with the request, and the request is sent again with true. Example: with systems 10 and 20
     * and failed list [20], only system 20 is marked not downloaded.
     */
    private void retryFailedSystems() {
        if (updateRequest != null && updateRequest.systems.size() > 0) {
            for (int i = 0; i < updateRequest.systems.size(); i++) {
                SystemsList requestSystem = updateRequest.systems.get(i);
                for (int j = 0; j < updateResponse.listOfSystemsValidationFailedOn.size(); j++) {
                    Long failedId = updateResponse.listOfSystemsValidationFailedOn.get(j);
                    if (requestSystem.equipmentID == failedId.longValue()) {
                        requestSystem.isDownloaded = false;
                    }
                }
            }
            updateRequest.listOfSystemsValidationFailedOn = new ArrayList<Long>(updateResponse.listOfSystemsValidationFailedOn);
            contactUpdatePresenter.updateContact(updateRequest, true);
        }
    }
    /**
     * Compares the screen with the loaded contact: the hide switch, the expiration date, the
     * passcard, and per system its authority, checked and downloaded state. Back and close ask for
     * confirmation when this returns true.
     */
    private boolean hasUnsavedChanges() {
        boolean hasChanged = contactData.isHighSecurity != highSecurityChecked;
        // Example: a loaded "Mar 05, 2026" with the switch on and the label unchanged is not a
        // change. A new pick, or turning the switch off after a real date was loaded, is a change.
        if (expirationChecked) {
            if (contactData.endDate != null && mSelectedDate.getText().toString().equals("")) {
                hasChanged = true;
            } else {
                String original = contactData.endDate != null ? formatEndDate(contactData.endDate) : null;
                String current = mSelectedDate.getText().toString();
                if (!current.equals(original)) {
                    hasChanged = true;
                }
            }
        } else if (expirationValid) {
            hasChanged = true;
        }
        // Only counted when the contact had a passcard and the field is not empty, so clearing the
        // field alone is not a change.
        if (contactData.passcardNumber != null && mPasscardNumber.getText().toString().length() > 0 && !mPasscardNumber.getText().toString().equals(contactData.passcardNumber)) {
            hasChanged = true;
        }
        // Systems are matched to the baseline by equipment ID. Each break leaves only the inner
        // loop, but the result is already true by then.
        if (contactData.systems != null && contactData.systems.size() > 0 && loadedSystems != null && loadedSystems.size() > 0) {
            if (contactData.systems != null && contactData.systems.size() > 0) {
                for (int i = 0; i < contactData.systems.size(); i++) {
                    for (int j = 0; j < loadedSystems.size(); j++) {
                        if (contactData.systems.get(i).equipmentID == loadedSystems.get(j).equipmentID) {
                            // A null-safe comparison: a null baseline level counts as a change
                            // only when the current level is not null.
                            boolean authorityChanged = loadedSystems.get(j).authorityLevel != null ? !loadedSystems.get(j).authorityLevel.equals(contactData.systems.get(i).authorityLevel) : contactData.systems.get(i).authorityLevel != null;
                            if (authorityChanged || contactData.systems.get(i).isChecked != loadedSystems.get(j).isChecked) {
                                hasChanged = true;
                                break;
                            }
                            if (contactData.systems.get(i).isDownloaded != loadedSystems.get(j).isDownloaded) {
                                hasChanged = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return hasChanged;
    }
    @Override
    public void onLocationEditSuccess() {
        // The stored flag and RESULT_OK tell the calling screen that the edit went through.
        AppSession.getInstance().getPreferences().putBoolean("IS_EDIT_LOCATION_SUCCESSFULL", true);
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Kept so that retryFailedSystems can resend the same request with the failed systems
     * adjusted.
     */
    private ContactUpdateFullContactRequestDTO updateRequest;
    private ContactUpdateFullContactResponseDTO updateResponse;
    @Override
    public void onUpdateValidationFailed(ContactUpdateFullContactResponseDTO response) {
        errorCode = response.errorCode;
        updateResponse = response;
        if (response.listOfSystemsToDisplay.size() > 0) {
            String failedSystems = response.listOfSystemsToDisplay.toString().replace("[", "").replace("]", "").trim();
            incompleteSystemsPending = true;
            dialogHelper.show(getResources().getString(R.string.err_msg_incomp_pin, failedSystems),
                    getString(R.string.btn_yes), getString(R.string.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
        }
    }
    @Override
    public void onContactUpdateResult(ContactUpdateFullContactResponseDTO responseDTO, ContactUpdateFullContactRequestDTO requestDTO) {
        String message;
        if (responseDTO.isSuccess) {
            updateSucceeded = true;
            message = getResources().getString(R.string.msg_conact_success);
            dialogHelper.show(message, resources.getString(R.string.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else {
            message = getResources().getString(R.string.msg_server_fail_update_contact);
            dialogHelper.show(message, getString(R.string.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }
    @Override
    public void onPasscardGenerated(GeneratePassCodeResDTO generatePassCodeResDTO) {
        // Puts the new passcard in the field, with the cursor after it.
        mPasscardNumber.setText(generatePassCodeResDTO.passcard);
        if (generatePassCodeResDTO.passcard != null && generatePassCodeResDTO.passcard.length() > 0) {
            mPasscardNumber.setSelection(generatePassCodeResDTO.passcard.length());
        }
    }
    @Override
    public void onSystemLoaded(SystemResponseDTO systemResponseDTO, SystemRequestDTO requestDTO) {
        // Not used
    }
    public void onSystemsListResponse(SystemsResListDTO systemsResListDTO, SystemRequestDTO requestDTO) {
        // Not used in edit screen
    }
    @Override
    public void onAuthorityClick(CustomRegularEditText etSystemAuthority, int position) {
        showAuthorityDialog(etSystemAuthority, position);
    }
    @Override
    public void onError(String message, int errorCode) {
        // errorCode is stored for onDialogDismissed. 405 keeps the server's text unless it is
        // empty. 404 and 503 open the outage screen and finish without a dialog. Any other code
        // shows the message as given.
        this.errorCode = errorCode;
        // Codes 807, 500, 401 and 403 replace the server text with local messages. After 401,
        // tapping OK in onDialogDismissed goes to session-expiry handling.
        if (errorCode == 807) {
            message = getResources().getString(R.string.msg_no_network);
        } else if (errorCode == 500) {
            message = getResources().getString(R.string.msg_server_unreachable);
        } else if (errorCode == 401) {
            message = getResources().getString(R.string.msg_session_expired);
        } else if (errorCode == 403) {
            message = getResources().getString(R.string.no_data_message);
        } else if (errorCode == 405) {
            if (message.isEmpty()) {
                message = resources.getString(R.string.msg_session_expired);
            }
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        dialogHelper.show(message, getString(R.string.btn_ok), null,
                AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }
    @Override
    public void onEquipmentTypes(ArrayList<EquipmentType> list) {
        // Not used
    }
    @Override
    public void onSystemCheckedChanged(boolean isChecked, int position) {
        if (contactData.systems != null && contactData.systems.size() > 0) {
            contactData.systems.get(position).isChecked = isChecked;
        }
        recyclerAssociatedSys.post(new Runnable() {
            public void run() {
                systemsAdapter.notifyItemChanged(position);
            }
        });
        refreshAuthorityState();
    }
    @Override
    public void onDialogCancel(int clickAction, boolean toBackPress) {
        dialogHelper.cancel();
    }
    // Método relacionado con la API para cargar los sistemas
    @Override
    public void onSystemsListLoaded(SystemsResListDTO systemsResListDTO, SystemRequestDTO requestDTO) {
        if (systemsResListDTO != null && systemsResListDTO.items != null && systemsResListDTO.items.size() > 0) {
            applySystemsResponse(systemsResListDTO);
        } else {
            systemsNotFound = true;
            String message = getResources().getString(R.string.msg_invalid_pass_sys);
            dialogHelper.show(message, resources.getString(R.string.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }
    @Override
    public void onSystemDownloadChanged(boolean isChecked, int position) {
        if (contactData.systems != null && contactData.systems.size() > 0) {
            contactData.systems.get(position).isDownloaded = isChecked;
        }
        recyclerAssociatedSys.post(new Runnable() {
            public void run() {
                systemsAdapter.notifyItemChanged(position);
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() instanceof EditText) {
            if (!isPointInView(mPasscardNumber, (int) event.getRawX(), (int) event.getRawY())) {
                // Cierra el teclado al tocar fuera del campo de la tarjeta de pase
                AppUtils.hideKeyboard(this);
                mPasscardNumber.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }
    // Botón positivo del diálogo: actúa según el estado pendiente.
    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        if (401 == errorCode) {
            AppUtils.handleSessionExpired(this);
            finish();
        } else if (incompleteSystemsPending && ContactUpdatePresenter.PASSCARD_NOT_VALID_ON_SYSTEMS == errorCode) {
            incompleteSystemsPending = false;
            retryFailedSystems();
        } else if (loginRedirectPending) {
            loginRedirectPending = false;
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (leaveConfirmPending) {
            leaveConfirmPending = false;
            finish();
        } else if (hidePassAuthPending) {
            hidePassAuthPending = false;
            authorityLevelSelected = false;
            mShowPasscard.setChecked(false);
        } else {
            // Reached after the update-result or no-systems dialogs, which set no pending flag.
            if (updateSucceeded) {
                AppSession.getInstance().getPreferences().putBoolean("IS_EDIT_LOCATION_SUCCESSFULL", true);
                AppSession.getInstance().getPreferences().putString("IS_CONTACT_UPDATED", "IS_CONTACT_UPDATED");
                setResult(RESULT_OK);
                finish();
            } else if (systemsNotFound) {
                systemsNotFound = false;
                setResult(RESULT_OK);
                finish();
            }
        }
    }
    // Botón negativo del diálogo: descarta los estados pendientes.
    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
        loginRedirectPending = false;
        leaveConfirmPending = false;
        incompleteSystemsPending = false;
    }
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            leaveConfirmPending = true;
            dialogHelper.show(getString(R.string.lbl_save_changes),
                    getString(R.string.btn_yes), getString(R.string.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        if (v.getId() == R.id.contact_save_changes) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(getString(R.string.lbl_please_field_mandatory_field));
            boolean hasError = false;
            if (expirationChecked && (mSelectedDate.getText().toString() == null || mSelectedDate.getText().toString().equals(""))) {
                errorMessage.append(getString(R.string.lbl_add_expiration_date)).append(getString(R.string.new_line));
                hasError = true;
            }
            // The passcard must be 3 to 6 characters inclusive. "12" fails, and "123456" or the
            // "******" placeholder passes.
            if (mPasscardNumber.getText().length() < 3 || mPasscardNumber.getText().length() > 6) {
                errorMessage.append(getString(R.string.lbl_enter_valid_passcard)).append(getString(R.string.new_line));
                hasError = true;
            }
            if (contactData.systems != null && contactData.systems.size() > 0) {
                boolean[] systemStates = new boolean[contactData.systems.size()];
                for (int i = 0; i < contactData.systems.size(); i++) {
                    systemStates[i] = contactData.systems.get(i).isChecked;
                }
                // noneSelected stays true only when no system is checked, and that case is the
                // error.
                boolean noneSelected = true;
                for (int i = 0; i < systemStates.length; i++) {
                    if (systemStates[i]) {
                        noneSelected = false;
                        break;
                    }
                }
                if (noneSelected) {
                    errorMessage.append(getString(R.string.err_msg_selected_sys)).append(getString(R.string.new_line));
                    hasError = true;
                }
                // Only the first checked system with no authority adds a message; the loop stops
                // there.
                if (contactData.systems != null && contactData.systems.size() > 0) {
                    for (int i = 0; i < contactData.systems.size(); i++) {
                        systemStates[i] = contactData.systems.get(i).isChecked;
                        if (contactData.systems.get(i).isChecked && contactData.systems.get(i).authorityLevel == null) {
                            errorMessage.append(getString(R.string.err_msg_selected_auth_level)).append(getString(R.string.new_line));
                            hasError = true;
                            break;
                        }
                    }
                }
            } else {
                errorMessage.append(getString(R.string.err_msg_selected_sys)).append(getString(R.string.new_line));
                hasError = true;
            }
            if (hasError) {
                dialogHelper.show(errorMessage.toString(),
                        getString(R.string.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            } else {
                updateRequest = new ContactUpdateFullContactRequestDTO();
                updateRequest.setActionPlanContactID(contactData.actionPlanContactID);
                updateRequest.setLocationID(Long.valueOf(contactData.locationID));
                updateRequest.setActionPlanContactLinkID(contactData.actionPlanContactLinkID);
                updateRequest.setPanelID(contactData.panelID);
                // The masked placeholder is sent as null instead of as a number.
                updateRequest.setPasscardNumber(mPasscardNumber.getText().toString().equals("******") ? null : mPasscardNumber.getText().toString());
                // The end date is set only while the expiration switch is on; otherwise the
                // request's end date is not set here.
                if (expirationChecked) {
                    updateRequest.setEndDate(expirationDateText);
                }
                // The hide-passcard switch goes with the request, so the server keeps it.
                updateRequest.isHighSecurity = highSecurityChecked;
                // The copies carry authority, equipment, download and passcard data, but not the
                // description or system number.
                List<SystemsList> systemsList = new ArrayList<>();
                if (contactData.systems != null && contactData.systems.size() > 0) {
                    for (int i = 0; i < contactData.systems.size(); i++) {
                        SystemsList item = new SystemsList();
                        item.authorityLevel = contactData.systems.get(i).authorityLevel;
                        item.equipmentID = contactData.systems.get(i).equipmentID;
                        item.isDownloadable = contactData.systems.get(i).isDownloadable;
                        item.isDownloaded = contactData.systems.get(i).isDownloaded;
                        item.passcardNumber = contactData.systems.get(i).passcardNumber;
                        item.isChecked = contactData.systems.get(i).isChecked;
                        systemsList.add(item);
                    }
                }
                updateRequest.setSystems(systemsList);
                // false marks a first attempt; retryFailedSystems sends the same request with
                // true.
                contactUpdatePresenter.updateContact(updateRequest, false);
            }
        } else if (v.getId() == R.id.close_view) {
            if (hasUnsavedChanges()) {
                leaveConfirmPending = true;
                dialogHelper.show(getString(R.string.lbl_save_changes),
                        getString(R.string.btn_yes), getString(R.string.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
            } else {
                finish();
            }
        }
    }
}
