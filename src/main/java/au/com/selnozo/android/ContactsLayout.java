/*
 * Inflates contact rows and social icons for a Contact, shows only the entries with a non-empty
 * value, and wires each to a click listener for calling, emailing or opening a link. Two XML
 * attributes decide whether the phone, website and email group and the social group appear at all.
 * Nothing appears until setContact supplies a contact, because the constructors call populate
 * while the contact is still null.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import au.com.selnozo.model.Contact;
import au.com.selnozo.util.Util;
import au.com.selnozo.util.analytics.GoogleAnalytics;

import com.colonial.cfsgam.myerbrisbane.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Displays a standard set of contact info based off a Contact model.
 */
public class ContactsLayout extends LinearLayout {
    private Contact contact;
    /**
     * Both flags default to false; only readAttributes, called from the constructors that take
     * attributes, changes them.
     */
    private boolean showPrimaryContacts = false;
    private boolean showSocialLinks = false;
    GoogleAnalytics analytics;

    /**
     * Attributes are read before populate so the flags are known, although populate does nothing
     * here because no contact is set yet.
     */
    public ContactsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        analytics = new GoogleAnalytics(getResources());

        readAttributes(context, attrs);
        populate(context);
    }

    /**
     * This constructor reads no attributes, so both groups stay hidden and analytics stays null.
     */
    public ContactsLayout(Context context) {
        super(context);
    }

    public ContactsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        analytics = new GoogleAnalytics(getResources());

        readAttributes(context, attrs);
        populate(context);
    }

    /**
     * Does nothing for a null contact. Otherwise it inflates contacts_layout into this layout and,
     * for each enabled group, reveals and wires the rows whose values are set; for example, with
     * only showSocialLinks true and only a Facebook link, the Facebook icon is the only thing
     * shown.
     */
    private void populate(Context context) {
        View v;

        if (contact != null) {
            v = View.inflate(context, R.layout.contacts_layout, this);

            if (showPrimaryContacts) {
                // Each item is shown and wired only when its value is not empty. Otherwise it
                // keeps the visibility the layout declares.
                if (StringUtils.isNotEmpty(contact.getPhone())) {
                    Util.showItem(v, R.id.contact_phone);
                    Util.setTextViewValue(v, R.id.contact_phone, contact.getPhone());
                    v.findViewById(R.id.contact_phone).setOnClickListener(new PhoneClickListener(this, contact.getPhone()));
                }

                if (StringUtils.isNotEmpty(contact.getWebsite())) {
                    Util.showItem(v, R.id.contact_website);
                    Util.setTextViewValue(v, R.id.contact_website, contact.getWebsite());
                    v.findViewById(R.id.contact_website).setOnClickListener(new LinkClickListener(this, contact.getWebsite()));
                }

                if (StringUtils.isNotEmpty(contact.getEmail())) {
                    Util.showItem(v, R.id.contact_email);
                    Util.setTextViewValue(v, R.id.contact_email, contact.getEmail());
                    v.findViewById(R.id.contact_email).setOnClickListener(new EmailClickListener(this, contact.getEmail()));
                }
            }

            // Social icons get a click listener but no text, unlike the primary contacts.
            if (showSocialLinks) {
                if (StringUtils.isNotEmpty(contact.getFacebook())) {
                    Util.showItem(v, R.id.contact_facebook);
                    v.findViewById(R.id.contact_facebook).setOnClickListener(new LinkClickListener(this, contact.getFacebook()));
                }

                if (StringUtils.isNotEmpty(contact.getTwitter())) {
                    Util.showItem(v, R.id.contact_twitter);
                    v.findViewById(R.id.contact_twitter).setOnClickListener(new LinkClickListener(this, contact.getTwitter()));
                }

                if (StringUtils.isNotEmpty(contact.getPinterest())) {
                    Util.showItem(v, R.id.contact_pinterest);
                    v.findViewById(R.id.contact_pinterest).setOnClickListener(new LinkClickListener(this, contact.getPinterest()));
                }

                if (StringUtils.isNotEmpty(contact.getYoutube())) {
                    Util.showItem(v, R.id.contact_youtube);
                    v.findViewById(R.id.contact_youtube).setOnClickListener(new LinkClickListener(this, contact.getYoutube()));
                }

                if (StringUtils.isNotEmpty(contact.getInstagram())) {
                    Util.showItem(v, R.id.contact_instagram);
                    v.findViewById(R.id.contact_instagram).setOnClickListener(new LinkClickListener(this, contact.getInstagram()));
                }
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContactsLayout, 0, 0);

        try {
            // Read the values from the XML, defaulting to false
            showPrimaryContacts = array.getBoolean(R.styleable.ContactsLayout_showPrimaryContacts, false);
            showSocialLinks = array.getBoolean(R.styleable.ContactsLayout_showSocialLinks, false);
        }
        finally {
            // Recycling in finally returns the TypedArray even when reading a value throws.
            array.recycle();
        }
    }

    /**
     * Setting a contact here is the only way rows can appear, so call it after construction.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
        this.populate(getContext());
    }
}
