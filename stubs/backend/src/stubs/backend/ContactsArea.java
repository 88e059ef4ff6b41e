package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in.
 * Contacts of locations and their call lists (section "contacts"). A contact person ("people")
 * has names, title, alias, notes, an email, up to two phones and a passcard; it is a contact of
 * one or more locations through a link ("links") with its authority level at the location, an
 * expiry and the location's systems it has access to (authority level per system, and whether
 * its passcard is downloaded to the panel). A location's call lists ("callLists") hold contacts
 * (links) in call order with the procedures that use the list. "downloadable" names the systems
 * whose panels take downloaded passcards. The systems and locations themselves, and the user's own
 * passcards that authorise changes, are those of the "locations" section. A passcard e-mail goes
 * to the outbox, as the mail it stands in for.
 */
final class ContactsArea implements Area {

    /** Answer code of an update whose passcard cannot be downloaded to some of its systems. */
    private static final int PASSCARD_NOT_VALID_ON_SYSTEMS = 4002;
    /** Authority level of call list entries that are not the location's own contacts. */
    private static final long HIDDEN_AUTHORITY_LEVEL = 9999;

    private static final String STORED_DATE = "dd MMM yyyy HH:mm:ss";

    private DataStore data;
    private Outbox outbox;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        outbox = server.outbox();
        server.post("Contacts", this::contacts);
        server.post("Contacts/Details", this::details);
        server.post("Contacts/Systems", this::systems);
        server.post("Contacts/Search", this::search);
        server.post("Contacts/Add", this::add);
        server.post("Contacts/Edit", this::edit);
        server.post("Contacts/Update", this::update);
        server.post("Contacts/Delete", this::delete);
        server.post("Contacts/GeneratePasscard", this::generatePasscard);
        server.post("Contacts/SendPasscard", this::sendPasscard);
        server.post("CallLists", this::callLists);
        server.post("CallLists/Details", this::callListDetails);
        server.post("CallLists/Procedures", this::procedures);
        server.post("CallLists/Update", this::updateCallList);
    }

    // ---- contacts of a location

    /** The contacts of one location of the user's company, by last and first name. */
    private Reply contacts(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        if (location == null) {
            return Reply.error(403, "There is no data for this location.");
        }
        List<JsonObject> links = linksOf(location.get("LocationID").getAsLong());
        links.sort(Comparator.comparing((JsonObject link) -> text(person(link), "LastName"))
                .thenComparing(link -> text(person(link), "FirstName")));
        JsonArray items = new JsonArray();
        for (JsonObject link : links) {
            items.add(contactItem(link));
        }
        return items(items);
    }

    /** One contact at one location, with the systems it has access to. */
    private Reply details(Request request) {
        JsonObject link = companyLink(request, request.number("ActionPlanContactLinkID", 0));
        if (link == null || link.get("LocationID").getAsLong() != request.number("LocationID", 0)) {
            return Reply.error(403, "There is no data for this contact.");
        }
        JsonArray items = new JsonArray();
        items.add(contactItem(link));
        return items(items);
    }

    /**
     * The systems of a location to choose a contact's access from. A request that names the
     * user's passcard (to edit a contact, or for a new contact) gets them only when that passcard
     * may act at the location; otherwise the list is empty.
     */
    private Reply systems(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        JsonArray items = new JsonArray();
        String passcard = request.string("PasscardNumber", request.string("UsedPassCard", null));
        if (location != null && (passcard == null || passcardLevel(passcard, request) > 0)) {
            for (JsonObject system : systemsOf(location.get("LocationID").getAsLong())) {
                JsonObject item = new JsonObject();
                item.add("EquipmentID", system.get("EquipmentID"));
                item.add("SystemDescription", system.get("SystemDescription"));
                item.add("SystemNumber", system.get("SystemNumber"));
                item.addProperty("IsDownloadable", isDownloadable(system.get("EquipmentID").getAsLong()));
                item.addProperty("IsDownloaded", false);
                item.addProperty("IsChecked", false);
                item.add("LocationID", location.get("LocationID"));
                item.add("LocationName", location.get("LocationName"));
                item.add("FormattedAddress", location.get("FormattedAddress"));
                item.add("PhoneNumber", location.get("PhoneNumber"));
                items.add(item);
            }
        }
        return items(items);
    }

    /**
     * The company's contact people that match the search: both names (each at the start of the
     * person's, ignoring case), the phone (its digits) or the email (ignoring case). Each is
     * listed once, as at the first of its locations.
     */
    private Reply search(Request request) {
        String first = request.string("FirstName", "").trim().toLowerCase(Locale.US);
        String last = request.string("LastName", "").trim().toLowerCase(Locale.US);
        String phone = digits(request.string("Phone", ""));
        String email = request.string("Email", "").trim();
        JsonArray items = new JsonArray();
        for (JsonElement each : data.array("contacts", "people")) {
            JsonObject person = each.getAsJsonObject();
            List<JsonObject> links = linksOfPerson(person.get("ActionPlanContactID").getAsLong());
            if (person.get("CompanyID").getAsLong() != request.session.companyId || links.isEmpty()) {
                continue;
            }
            boolean byName = first.length() >= 2 && last.length() >= 2
                    && text(person, "FirstName").toLowerCase(Locale.US).startsWith(first)
                    && text(person, "LastName").toLowerCase(Locale.US).startsWith(last);
            boolean byPhone = phone.length() > 0 && hasPhone(person, phone);
            boolean byEmail = email.length() > 0 && text(person, "EmailAddress").equalsIgnoreCase(email);
            if (byName || byPhone || byEmail) {
                items.add(contactItem(links.get(0)));
            }
        }
        return items(items);
    }

    /**
     * Adds a contact to a location. A person of the company with the same names and email is the
     * same contact (one the company has at another location); anyone else becomes a new contact
     * with a passcard of its own. A contact the location already has is refused.
     */
    private Reply add(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        if (location == null) {
            return Reply.error(403, "There is no data for this location.");
        }
        String first = request.string("FirstName", "").trim();
        String last = request.string("LastName", "").trim();
        if (first.isEmpty() || last.isEmpty()) {
            return Reply.error(405, "A contact needs a first and a last name.");
        }
        String email = request.string("EmailAddress", "").trim();
        long locationId = location.get("LocationID").getAsLong();
        JsonObject person = null;
        for (JsonElement each : data.array("contacts", "people")) {
            JsonObject candidate = each.getAsJsonObject();
            if (candidate.get("CompanyID").getAsLong() == request.session.companyId
                    && text(candidate, "FirstName").equalsIgnoreCase(first) && text(candidate, "LastName").equalsIgnoreCase(last)
                    && text(candidate, "EmailAddress").equalsIgnoreCase(email)) {
                person = candidate;
            }
        }
        if (person != null) {
            for (JsonObject link : linksOfPerson(person.get("ActionPlanContactID").getAsLong())) {
                if (link.get("LocationID").getAsLong() == locationId) {
                    return Reply.error(405, first + " " + last + " is already a contact of " + location.get("LocationName").getAsString() + ".");
                }
            }
        } else {
            person = new JsonObject();
            person.addProperty("ActionPlanContactID", nextId("people", "ActionPlanContactID"));
            person.addProperty("CompanyID", request.session.companyId);
            person.addProperty("FirstName", first);
            person.addProperty("LastName", last);
            person.add("Title", request.object().get("Title"));
            person.addProperty("Alias", request.string("Alias", ""));
            person.addProperty("EmailAddress", email);
            person.addProperty("EmailID", nextEmailId());
            person.addProperty("Notes", request.string("Notes", ""));
            person.addProperty("PasscardNumber", freePasscard(request.session.companyId, null));
            person.addProperty("IsHighSecurity", request.flag("IsHighSecurity", false));
            person.addProperty("IsComplexPasscard", false);
            person.addProperty("IsGlobalContact", false);
            JsonArray phones = new JsonArray();
            JsonElement sent = request.object().get("Phones");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement each : sent.getAsJsonArray()) {
                    JsonObject phone = each.getAsJsonObject();
                    if (phones.size() < 2 && !digits(string(phone, "PhoneNumber")).isEmpty()) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("PhoneID", nextPhoneId());
                        entry.addProperty("PhoneNumber", digits(string(phone, "PhoneNumber")));
                        entry.addProperty("PhoneType", string(phone, "PhoneType"));
                        entry.addProperty("PhoneExt", string(phone, "PhoneExt"));
                        phones.add(entry);
                    }
                }
            }
            person.add("Phones", phones);
            data.array("contacts", "people").add(person);
        }
        JsonObject link = new JsonObject();
        link.addProperty("ActionPlanContactLinkID", nextId("links", "ActionPlanContactLinkID"));
        link.add("ActionPlanContactID", person.get("ActionPlanContactID"));
        link.addProperty("LocationID", locationId);
        link.addProperty("AuthorityLevel", parseLong(request.string("AuthorityLevel", "2"), 2));
        link.add("EndDate", storedDate(request.string("EndDate", null)));
        link.addProperty("IsEditable", true);
        link.addProperty("CanEditAssociatedSystems", true);
        link.addProperty("PanelID", 0);
        JsonArray systems = new JsonArray();
        JsonElement chosen = request.object().get("Systems");
        if (chosen != null && chosen.isJsonArray()) {
            for (JsonElement each : chosen.getAsJsonArray()) {
                JsonObject system = each.getAsJsonObject();
                JsonElement selected = system.get("IsSelected");
                long equipmentId = system.has("SystemID") && !system.get("SystemID").isJsonNull() ? system.get("SystemID").getAsLong() : 0;
                if (selected != null && selected.getAsBoolean() && systemOfLocation(equipmentId, locationId) != null) {
                    JsonObject access = new JsonObject();
                    access.addProperty("EquipmentID", equipmentId);
                    access.addProperty("AuthorityLevel", parseLong(string(system, "AuthorityLevel"), 0));
                    access.addProperty("IsDownloaded", false);
                    systems.add(access);
                }
            }
        }
        link.add("Systems", systems);
        data.array("contacts", "links").add(link);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        return Reply.ok(answer);
    }

    /**
     * Saves a contact's personal details: names, title, alias, notes, the email and the two
     * phones (a phone sent without a number is removed).
     */
    private Reply edit(Request request) {
        JsonObject link = companyLink(request, request.number("ActionPlanContactLinkID", 0));
        JsonObject answer = new JsonObject();
        if (link == null) {
            return Reply.error(403, "There is no data for this contact.");
        }
        JsonObject person = person(link);
        String first = request.string("FirstName", "").trim();
        String last = request.string("LastName", "").trim();
        if (first.isEmpty() || last.isEmpty()) {
            answer.addProperty("IsSuccess", false);
            return Reply.ok(answer);
        }
        person.addProperty("FirstName", first);
        person.addProperty("LastName", last);
        person.addProperty("Title", request.string("Title", ""));
        person.addProperty("Alias", request.string("Alias", ""));
        person.addProperty("Notes", request.string("Notes", ""));
        JsonElement emails = request.object().get("EmailAddresses");
        if (emails != null && emails.isJsonArray() && emails.getAsJsonArray().size() > 0) {
            person.addProperty("EmailAddress", string(emails.getAsJsonArray().get(0).getAsJsonObject(), "EmailAddress").trim());
        }
        JsonArray phones = new JsonArray();
        JsonElement sent = request.object().get("Phones");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement each : sent.getAsJsonArray()) {
                JsonObject phone = each.getAsJsonObject();
                String number = digits(string(phone, "PhoneNumber"));
                if (!number.isEmpty() && phones.size() < 2) {
                    long phoneId = phone.has("PhoneID") && phone.get("PhoneID").getAsLong() > 0 ? phone.get("PhoneID").getAsLong() : nextPhoneId();
                    JsonObject entry = new JsonObject();
                    entry.addProperty("PhoneID", phoneId);
                    entry.addProperty("PhoneNumber", number);
                    entry.addProperty("PhoneType", string(phone, "PhoneType"));
                    entry.addProperty("PhoneExt", string(phone, "phoneExt"));
                    phones.add(entry);
                }
            }
        }
        person.add("Phones", phones);
        answer.addProperty("IsSuccess", true);
        return Reply.ok(answer);
    }

    /**
     * Saves a contact's access at a location: its passcard (unchanged when none is sent), the
     * hide-passcard setting, the expiry and, per system, the authority level and the download.
     * A passcard can be downloaded to a panel only when no other contact's passcard there is the
     * same; such systems are refused with 4002 unless the request names them as failed, in which
     * case they are saved as not downloaded.
     */
    private Reply update(Request request) {
        JsonObject link = companyLink(request, request.number("ActionPlanContactLinkID", 0));
        if (link == null || link.get("LocationID").getAsLong() != request.number("LocationID", 0)) {
            return Reply.error(403, "There is no data for this contact.");
        }
        JsonObject person = person(link);
        JsonObject answer = new JsonObject();
        String passcard = request.string("PasscardNumber", "");
        if (passcard.isEmpty()) {
            passcard = text(person, "PasscardNumber");
        } else if (passcard.length() < 3 || passcard.length() > 6) {
            answer.addProperty("IsSuccess", false);
            return Reply.ok(answer);
        }
        List<Long> acceptedFailures = longs(request.object().get("ListOfSystemsValidationFailedOn"));
        JsonArray systems = new JsonArray();
        JsonArray failedNames = new JsonArray();
        JsonArray failedIds = new JsonArray();
        JsonElement sent = request.object().get("Systems");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement each : sent.getAsJsonArray()) {
                JsonObject system = each.getAsJsonObject();
                long equipmentId = system.get("EquipmentID").getAsLong();
                JsonObject known = systemOfLocation(equipmentId, link.get("LocationID").getAsLong());
                if (known == null || !system.has("IsChecked") || !system.get("IsChecked").getAsBoolean()) {
                    continue;
                }
                if (!system.has("AuthorityLevel") || system.get("AuthorityLevel").isJsonNull()) {
                    answer.addProperty("IsSuccess", false);
                    return Reply.ok(answer);
                }
                boolean downloaded = isDownloadable(equipmentId) && system.has("IsDownloaded") && system.get("IsDownloaded").getAsBoolean();
                if (downloaded && passcardTaken(passcard, equipmentId, person)) {
                    if (!acceptedFailures.contains(equipmentId)) {
                        failedNames.add(known.get("SystemDescription").getAsString() + " (" + known.get("SystemNumber").getAsString() + ")");
                        failedIds.add(equipmentId);
                    }
                    downloaded = false;
                }
                JsonObject access = new JsonObject();
                access.addProperty("EquipmentID", equipmentId);
                access.add("AuthorityLevel", system.get("AuthorityLevel"));
                access.addProperty("IsDownloaded", downloaded);
                systems.add(access);
            }
        }
        if (failedIds.size() > 0) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("ErrorCode", PASSCARD_NOT_VALID_ON_SYSTEMS);
            answer.add("ListOfSystemsToDisplay", failedNames);
            answer.add("ListOfSystemsValidationFailedOn", failedIds);
            return Reply.ok(answer);
        }
        person.addProperty("PasscardNumber", passcard);
        person.addProperty("IsHighSecurity", request.flag("IsHighSecurity", text(person, "IsHighSecurity").equals("true")));
        link.add("EndDate", storedDate(request.string("EndDate", null)));
        link.add("Systems", systems);
        answer.addProperty("IsSuccess", true);
        return Reply.ok(answer);
    }

    /**
     * Removes a contact from a location (and from the location's call lists), when the passcard
     * sent may act at the location. A person left with no location is removed.
     */
    private Reply delete(Request request) {
        JsonObject link = companyLink(request, request.number("ActionPlanContactLinkID", 0));
        if (link == null) {
            return Reply.error(403, "There is no data for this contact.");
        }
        JsonObject answer = new JsonObject();
        if (passcardLevel(request.string("PasscardNumber", ""), request) < 1) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("Message", "The passcard is not correct.");
            return Reply.ok(answer);
        }
        JsonObject person = person(link);
        JsonObject location = DataStore.find(data.array("locations", "items"), "LocationID", link.get("LocationID").getAsLong());
        long linkId = link.get("ActionPlanContactLinkID").getAsLong();
        data.array("contacts", "links").remove(link);
        for (JsonElement each : data.array("contacts", "callLists")) {
            JsonArray members = each.getAsJsonObject().getAsJsonArray("Contacts");
            JsonObject member = DataStore.find(members, "ActionPlanContactLinkID", linkId);
            if (member != null) {
                members.remove(member);
                renumber(members);
            }
        }
        if (linksOfPerson(person.get("ActionPlanContactID").getAsLong()).isEmpty()) {
            data.array("contacts", "people").remove(person);
        }
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Message", fullName(person) + " has been removed from " + location.get("LocationName").getAsString()
                + ".<br>The contact is no longer on its call lists.");
        return Reply.ok(answer);
    }

    /**
     * A passcard number for the contact: the lowest four-digit number that no other contact of the
     * company has, so it can be downloaded to any panel.
     */
    private Reply generatePasscard(Request request) {
        JsonObject person = null;
        if (request.object().has("ActionPlanContactID") && !request.object().get("ActionPlanContactID").isJsonNull()) {
            person = DataStore.find(data.array("contacts", "people"), "ActionPlanContactID", request.number("ActionPlanContactID", 0));
        }
        if (person != null && person.get("CompanyID").getAsLong() != request.session.companyId) {
            person = null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Item1", freePasscard(request.session.companyId, person));
        return Reply.ok(answer);
    }

    /**
     * E-mails the contact's passcard: only to the user, or to the contact with a copy to the user.
     * Refused (405) without a contact, or when the contact has no email address.
     */
    private Reply sendPasscard(Request request) {
        JsonElement ids = request.object().get("ActionPlanContactLinkID");
        JsonObject link = null;
        if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0 && !ids.getAsJsonArray().get(0).isJsonNull()) {
            link = companyLink(request, ids.getAsJsonArray().get(0).getAsLong());
        }
        if (link == null) {
            return Reply.error(405, "No contact was chosen to send the passcard of.");
        }
        JsonObject person = person(link);
        JsonObject location = DataStore.find(data.array("locations", "items"), "LocationID", link.get("LocationID").getAsLong());
        String userEmail = userEmail(request);
        String subject = "Passcard of " + fullName(person);
        String text = "The passcard of " + fullName(person) + " at " + location.get("LocationName").getAsString()
                + " is " + text(person, "PasscardNumber") + ".";
        if (request.flag("OnlySendItToMe", false)) {
            outbox.send(userEmail, subject, text);
        } else {
            if (text(person, "EmailAddress").isEmpty()) {
                return Reply.error(405, fullName(person) + " has no email address.");
            }
            outbox.send(text(person, "EmailAddress"), subject, text);
            if (request.flag("IsCopyToMe", false)) {
                outbox.send(userEmail, subject, text);
            }
        }
        return Reply.ok(new JsonObject());
    }

    // ---- call lists

    /** The call lists of a location, with their contacts in call order. */
    private Reply callLists(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        if (location == null) {
            return Reply.error(403, "There is no data for this location.");
        }
        JsonArray items = new JsonArray();
        for (JsonElement each : data.array("contacts", "callLists")) {
            JsonObject list = each.getAsJsonObject();
            if (list.get("LocationID").getAsLong() == location.get("LocationID").getAsLong()) {
                items.add(callListItem(list));
            }
        }
        return items(items);
    }

    /** One call list, named by its type, name and site or system, as it is now. */
    private Reply callListDetails(Request request) {
        JsonObject list = findCallList(request);
        if (list == null) {
            return Reply.error(403, "There is no data for this call list.");
        }
        JsonArray items = new JsonArray();
        items.add(callListItem(list));
        return items(items);
    }

    /** The corporate, site and system procedures that use the call list. */
    private Reply procedures(Request request) {
        JsonObject list = null;
        long type = request.number("ContactListType", 0);
        for (JsonElement each : data.array("contacts", "callLists")) {
            JsonObject candidate = each.getAsJsonObject();
            boolean same = type == 2
                    ? number(candidate, "EquipmentID") == request.number("EquipmentID", -1)
                    : number(candidate, "SiteID") == request.number("SiteID", -1);
            if (same && number(candidate, "ContactListType") == type && companyLocation(request, candidate.get("LocationID").getAsLong()) != null) {
                list = candidate;
            }
        }
        JsonObject answer = new JsonObject();
        for (String kind : new String[] {"CorporateProcedures", "SiteProcedures", "SystemProcedures"}) {
            JsonArray procedures = new JsonArray();
            if (list != null && list.has(kind)) {
                for (JsonElement name : list.getAsJsonArray(kind)) {
                    JsonObject procedure = new JsonObject();
                    procedure.add("ProcedureName", name);
                    procedures.add(procedure);
                }
            }
            answer.add(kind, procedures);
        }
        return Reply.ok(answer);
    }

    /**
     * Saves a call list's contacts in the order sent: contacts with call order 0 are taken off,
     * the others are kept by their call order (renumbered from 1). Contacts new to the list must be
     * contacts of its location; the last contact cannot be taken off.
     */
    private Reply updateCallList(Request request) {
        JsonObject list = findCallList(request);
        if (list == null) {
            return Reply.error(403, "There is no data for this call list.");
        }
        List<JsonObject> kept = new ArrayList<>();
        JsonElement sent = request.object().get("Contacts");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement each : sent.getAsJsonArray()) {
                JsonObject contact = each.getAsJsonObject();
                if (number(contact, "CallOrder") > 0 && contact.has("ActionPlanContactLinkID")) {
                    kept.add(contact);
                }
            }
        }
        if (kept.isEmpty()) {
            return Reply.error(405, "A call list needs at least one contact.");
        }
        kept.sort(Comparator.comparingLong(contact -> number(contact, "CallOrder")));
        JsonArray members = new JsonArray();
        for (JsonObject contact : kept) {
            long linkId = contact.get("ActionPlanContactLinkID").getAsLong();
            JsonObject link = DataStore.find(data.array("contacts", "links"), "ActionPlanContactLinkID", linkId);
            if (link == null || link.get("LocationID").getAsLong() != list.get("LocationID").getAsLong()) {
                return Reply.error(405, "Only contacts of this location can be on its call list.");
            }
            if (DataStore.find(members, "ActionPlanContactLinkID", linkId) != null) {
                continue;
            }
            JsonObject previous = DataStore.find(list.getAsJsonArray("Contacts"), "ActionPlanContactLinkID", linkId);
            JsonObject member = new JsonObject();
            member.addProperty("ActionPlanContactLinkID", linkId);
            member.addProperty("IsAllowSms", previous != null && previous.get("IsAllowSms").getAsBoolean());
            members.add(member);
        }
        renumber(members);
        list.add("Contacts", members);
        return Reply.ok(new JsonObject());
    }

    // ---- building the answers

    /** A contact at a location as the app reads it (ContactResponseListDTO). */
    private JsonObject contactItem(JsonObject link) {
        JsonObject person = person(link);
        JsonObject location = DataStore.find(data.array("locations", "items"), "LocationID", link.get("LocationID").getAsLong());
        JsonObject item = new JsonObject();
        item.add("ActionPlanContactLinkID", link.get("ActionPlanContactLinkID"));
        item.add("ActionPlanContactID", person.get("ActionPlanContactID"));
        item.add("FirstName", person.get("FirstName"));
        item.add("LastName", person.get("LastName"));
        item.addProperty("FullName", fullName(person));
        item.add("Title", person.get("Title"));
        item.add("Alias", person.get("Alias"));
        item.add("Notes", person.get("Notes"));
        JsonArray emails = new JsonArray();
        // A contact without an address has none in the answer.
        if (!text(person, "EmailAddress").isEmpty()) {
            item.add("EmailAddress", person.get("EmailAddress"));
            JsonObject email = new JsonObject();
            email.add("ActionPlanContactPhoneId", person.get("EmailID"));
            email.add("EmailAddress", person.get("EmailAddress"));
            email.addProperty("PhoneType", "E");
            email.addProperty("SequenceNumber", 1);
            email.addProperty("SourceKey", "EM-" + person.get("EmailID").getAsString());
            emails.add(email);
        }
        item.add("EmailAddresses", emails);
        JsonArray phones = person.getAsJsonArray("Phones");
        JsonArray formatted = new JsonArray();
        for (int i = 0; i < phones.size() && i < 2; i++) {
            JsonObject phone = phones.get(i).getAsJsonObject();
            String slot = String.valueOf(i + 1);
            item.add("PhoneID" + slot, phone.get("PhoneID"));
            item.add("Phone" + slot, phone.get("PhoneNumber"));
            item.addProperty("FormattedPhone" + slot, formatPhone(phone.get("PhoneNumber").getAsString()));
            item.add("PhoneType" + slot, phone.get("PhoneType"));
            item.add("PhoneExt" + slot, phone.get("PhoneExt"));
            formatted.add(formatPhone(phone.get("PhoneNumber").getAsString()));
        }
        item.add("FormattedPhones", formatted);
        item.add("PasscardNumber", person.get("PasscardNumber"));
        item.addProperty("HasPasscardNumber", !text(person, "PasscardNumber").isEmpty());
        item.add("IsHighSecurity", person.get("IsHighSecurity"));
        item.add("IsComplexPasscard", person.get("IsComplexPasscard"));
        item.add("IsGlobalContact", person.get("IsGlobalContact"));
        item.add("AuthorityLevel", link.get("AuthorityLevel"));
        item.add("EndDate", link.get("EndDate"));
        item.add("PanelID", link.get("PanelID"));
        item.add("IsEditable", link.get("IsEditable"));
        item.add("CanEditAssociatedSystems", link.get("CanEditAssociatedSystems"));
        item.addProperty("LocationID", link.get("LocationID").getAsString());
        item.add("LocationName", location.get("LocationName"));
        item.add("SiteID", link.get("LocationID"));
        item.addProperty("ContactLocationCount", linksOfPerson(person.get("ActionPlanContactID").getAsLong()).size());
        JsonArray systems = new JsonArray();
        int downloaded = 0;
        for (JsonElement each : link.getAsJsonArray("Systems")) {
            JsonObject access = each.getAsJsonObject();
            JsonObject system = DataStore.find(data.array("locations", "systems"), "EquipmentID", access.get("EquipmentID").getAsLong());
            if (system == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("EquipmentID", access.get("EquipmentID"));
            entry.add("AuthorityLevel", access.get("AuthorityLevel"));
            entry.addProperty("IsDownloadable", isDownloadable(access.get("EquipmentID").getAsLong()));
            entry.add("IsDownloaded", access.get("IsDownloaded"));
            entry.add("PasscardNumber", person.get("PasscardNumber"));
            entry.addProperty("IsChecked", true);
            entry.add("SystemDescription", system.get("SystemDescription"));
            entry.add("SystemNumber", system.get("SystemNumber"));
            systems.add(entry);
            if (access.get("IsDownloaded").getAsBoolean()) {
                downloaded++;
            }
        }
        item.add("Systems", systems);
        item.addProperty("DownloadedText", downloaded + " of " + systems.size());
        return item;
    }

    /** A call list as the app reads it (GetCallListItems), its contacts in call order. */
    private JsonObject callListItem(JsonObject list) {
        JsonObject item = new JsonObject();
        item.add("ContactListName", list.get("ContactListName"));
        item.add("ContactListType", list.get("ContactListType"));
        item.add("SiteID", list.get("SiteID"));
        item.add("EquipmentID", list.has("EquipmentID") ? list.get("EquipmentID") : JsonNull.INSTANCE);
        JsonArray systems = new JsonArray();
        for (JsonObject system : systemsOf(list.get("LocationID").getAsLong())) {
            if (!list.has("EquipmentID") || list.get("EquipmentID").isJsonNull()
                    || system.get("EquipmentID").getAsLong() == list.get("EquipmentID").getAsLong()) {
                JsonObject entry = new JsonObject();
                entry.add("EquipmentID", system.get("EquipmentID"));
                entry.add("SystemDescription", system.get("SystemDescription"));
                entry.add("SystemNumber", system.get("SystemNumber"));
                entry.addProperty("IsDownloadable", isDownloadable(system.get("EquipmentID").getAsLong()));
                systems.add(entry);
            }
        }
        item.add("Systems", systems);
        JsonArray contacts = new JsonArray();
        for (JsonElement each : list.getAsJsonArray("Contacts")) {
            JsonObject member = each.getAsJsonObject();
            JsonObject link = DataStore.find(data.array("contacts", "links"), "ActionPlanContactLinkID",
                    member.get("ActionPlanContactLinkID").getAsLong());
            if (link == null) {
                continue;
            }
            JsonObject contact = contactItem(link);
            contact.add("CallOrder", member.get("CallOrder"));
            contact.add("OldCallOrder", member.get("CallOrder"));
            contact.add("IsAllowSms", member.get("IsAllowSms"));
            contact.add("ContactListName", list.get("ContactListName"));
            contact.add("ContactListType", list.get("ContactListType"));
            contacts.add(contact);
        }
        item.add("Contacts", contacts);
        return item;
    }

    /** The call list of the request's type and name, at its site or system. */
    private JsonObject findCallList(Request request) {
        long type = request.number("ContactListType", 0);
        String name = request.string("ContactListName", "");
        for (JsonElement each : data.array("contacts", "callLists")) {
            JsonObject list = each.getAsJsonObject();
            boolean same = type == 2
                    ? number(list, "EquipmentID") == request.number("EquipmentID", -1)
                    : number(list, "SiteID") == request.number("SiteID", -1);
            if (same && number(list, "ContactListType") == type && text(list, "ContactListName").equals(name)
                    && companyLocation(request, list.get("LocationID").getAsLong()) != null) {
                return list;
            }
        }
        return null;
    }

    private static Reply items(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return Reply.ok(answer);
    }

    // ---- lookups

    private JsonObject companyLocation(Request request, long locationId) {
        JsonObject location = DataStore.find(data.array("locations", "items"), "LocationID", locationId);
        return location != null && location.get("CompanyID").getAsLong() == request.session.companyId ? location : null;
    }

    /** The link, when its location is one of the user's company. */
    private JsonObject companyLink(Request request, long linkId) {
        JsonObject link = DataStore.find(data.array("contacts", "links"), "ActionPlanContactLinkID", linkId);
        return link != null && companyLocation(request, link.get("LocationID").getAsLong()) != null ? link : null;
    }

    private JsonObject person(JsonObject link) {
        return DataStore.find(data.array("contacts", "people"), "ActionPlanContactID", link.get("ActionPlanContactID").getAsLong());
    }

    private List<JsonObject> linksOf(long locationId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement each : data.array("contacts", "links")) {
            if (each.getAsJsonObject().get("LocationID").getAsLong() == locationId) {
                result.add(each.getAsJsonObject());
            }
        }
        return result;
    }

    private List<JsonObject> linksOfPerson(long personId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement each : data.array("contacts", "links")) {
            if (each.getAsJsonObject().get("ActionPlanContactID").getAsLong() == personId) {
                result.add(each.getAsJsonObject());
            }
        }
        return result;
    }

    private List<JsonObject> systemsOf(long locationId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement each : data.array("locations", "systems")) {
            if (each.getAsJsonObject().get("LocationID").getAsLong() == locationId) {
                result.add(each.getAsJsonObject());
            }
        }
        return result;
    }

    private JsonObject systemOfLocation(long equipmentId, long locationId) {
        JsonObject system = DataStore.find(data.array("locations", "systems"), "EquipmentID", equipmentId);
        return system != null && system.get("LocationID").getAsLong() == locationId ? system : null;
    }

    private boolean isDownloadable(long equipmentId) {
        for (JsonElement each : data.array("contacts", "downloadable")) {
            if (each.getAsLong() == equipmentId) {
                return true;
            }
        }
        return false;
    }

    /** Whether another contact's passcard downloaded to the system is the same number. */
    private boolean passcardTaken(String passcard, long equipmentId, JsonObject person) {
        for (JsonElement each : data.array("contacts", "links")) {
            JsonObject link = each.getAsJsonObject();
            if (link.get("ActionPlanContactID").getAsLong() == person.get("ActionPlanContactID").getAsLong()) {
                continue;
            }
            for (JsonElement access : link.getAsJsonArray("Systems")) {
                JsonObject system = access.getAsJsonObject();
                if (system.get("EquipmentID").getAsLong() == equipmentId && system.get("IsDownloaded").getAsBoolean()
                        && text(person(link), "PasscardNumber").equals(passcard)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The lowest four-digit number no contact of the company has other than the given one. */
    private String freePasscard(long companyId, JsonObject except) {
        for (int number = 1000; number <= 9999; number++) {
            String candidate = String.valueOf(number);
            boolean taken = false;
            for (JsonElement each : data.array("contacts", "people")) {
                JsonObject person = each.getAsJsonObject();
                if (person != except && person.get("CompanyID").getAsLong() == companyId
                        && text(person, "PasscardNumber").equals(candidate)) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                return candidate;
            }
        }
        return "";
    }

    /** The authority level of the user's passcard in the user's company (0 when unknown). */
    private long passcardLevel(String passcard, Request request) {
        long level = 0;
        for (JsonElement each : data.array("locations", "passcards")) {
            JsonObject entry = each.getAsJsonObject();
            if (entry.get("PasscardNumber").getAsString().equals(passcard)
                    && entry.get("CompanyID").getAsLong() == request.session.companyId) {
                level = Math.max(level, entry.get("AuthorityLevel").getAsLong());
            }
        }
        return level;
    }

    private String userEmail(Request request) {
        JsonObject user = DataStore.find(data.array("account", "users"), "UserID", request.session.userId);
        return user == null ? "" : user.get("EmailAddress").getAsString();
    }

    private boolean hasPhone(JsonObject person, String digits) {
        for (JsonElement each : person.getAsJsonArray("Phones")) {
            if (each.getAsJsonObject().get("PhoneNumber").getAsString().equals(digits)) {
                return true;
            }
        }
        return false;
    }

    private long nextId(String array, String member) {
        long max = 0;
        for (JsonElement each : data.array("contacts", array)) {
            max = Math.max(max, each.getAsJsonObject().get(member).getAsLong());
        }
        return max + 1;
    }

    private long nextPhoneId() {
        long max = 0;
        for (JsonElement each : data.array("contacts", "people")) {
            for (JsonElement phone : each.getAsJsonObject().getAsJsonArray("Phones")) {
                max = Math.max(max, phone.getAsJsonObject().get("PhoneID").getAsLong());
            }
        }
        return max + 1;
    }

    private long nextEmailId() {
        long max = 0;
        for (JsonElement each : data.array("contacts", "people")) {
            max = Math.max(max, number(each.getAsJsonObject(), "EmailID"));
        }
        return max + 1;
    }

    /** Renumbers the call order of the list's contacts 1, 2, 3... in their order. */
    private static void renumber(JsonArray members) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).getAsJsonObject().addProperty("CallOrder", i + 1);
        }
    }

    // ---- values

    private static String fullName(JsonObject person) {
        return (text(person, "FirstName") + " " + text(person, "LastName")).trim();
    }

    private static String text(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String string(JsonObject object, String member) {
        return text(object, member);
    }

    private static long number(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value == null || value.isJsonNull() ? -1 : value.getAsLong();
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static List<Long> longs(JsonElement array) {
        List<Long> result = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement each : array.getAsJsonArray()) {
                result.add(each.getAsLong());
            }
        }
        return result;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** (617) 555-0111 for a ten-digit number; anything else as it is. */
    private static String formatPhone(String digits) {
        return digits.length() == 10
                ? "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6)
                : digits;
    }

    /**
     * An expiry as the contact screens read it ("dd MMM yyyy HH:mm:ss"), from the MM/dd/yyyy the
     * edit screens send or from a date already in the stored form; none is JSON null.
     */
    private static JsonElement storedDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        SimpleDateFormat stored = new SimpleDateFormat(STORED_DATE, Locale.US);
        for (String pattern : new String[] {"MM/dd/yyyy", STORED_DATE}) {
            try {
                return new com.google.gson.JsonPrimitive(stored.format(new SimpleDateFormat(pattern, Locale.US).parse(date.trim())));
            } catch (ParseException e) {
                // the next form is tried
            }
        }
        return JsonNull.INSTANCE;
    }
}
