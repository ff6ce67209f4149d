/*
 * Builds a contact screen entirely in code, with no layout resource of its own. onCreate prepares
 * a phone element and a Facebook element, then passes them with a logo, a description, an email
 * and a website to the AboutPage builder. The view that builder creates becomes the whole content
 * view. The Facebook element's intent comes from openFbpage, which asks the system to open the
 * page's web address.
 */
package ba.ljubavnaprica.ljubavnaprica;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        Element elementPhoneNumber1= new Element();
        elementPhoneNumber1.setTitle( "+387/00/000-000" );
        // No value or intent is set on this element, so it carries only a title and an icon.
        elementPhoneNumber1.setIconDrawable( R.drawable.ic_smartphone_call);


        Element elementFacebook = new Element();
        elementFacebook.setTitle( "Facebook stranica" );
        elementFacebook.setIconDrawable( R.drawable.about_icon_facebook);
        elementFacebook.setValue( "/PrimjerSalon/" );
        // The element stores this intent as its tap action, built once while the screen is
        // created.
        elementFacebook.setIntent( openFbpage(getApplicationContext()) );


        String aboutText= "Svadbeni salon Primjer Salon vam nudi preporuke za muziku, hranu, fotografa/kamermana, tortu, prenoćište (hotel/motel), dekoraciju itd. Za više informacija kontaktirajte nas na neki od dole navedenih načina!";

        View aboutPage = new AboutPage( this )
                .isRTL(false)
                .setImage(R.drawable.logo_small)
                .setDescription( aboutText )
                .addGroup("Kontakt informacije:")
                .addEmail("info@primjersalon.example ")
                .addWebsite( "http://www.primjersalon.example/" )
                .addItem( elementPhoneNumber1 )
                .addItem( elementFacebook )
                .create();

        // Replaces any previous content with the generated about-page view.
        setContentView(aboutPage);


    }

    public Intent openFbpage(Context context){

        // ACTION_VIEW with an https address lets the system pick a handler, such as a browser or
        // an installed app that claims the link.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/PrimjerSalon/"));

    }
}
