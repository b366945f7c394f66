-- Smallest data a first start needs. Safe to run at every start: each row is only inserted when it
-- is missing. Run after the session factory (hbm2ddl) has created the tables. UTF-8.

-- Users (auth stand-in): passwords are BCrypt hashes (spring-security-crypto's BCryptPasswordEncoder)
-- of "admin" and "lector".
INSERT INTO users (username, password, fullname, enabled, account_non_expired, account_non_locked, credentials_non_expired)
SELECT v.username, v.password, v.fullname, TRUE, TRUE, TRUE, TRUE
FROM (VALUES
    ('admin', '$2a$10$78IteuoHSQRDuM05CTU.xuuMV90ewMLWup7uoQyuN5PH9JkETkQye', 'Administrador'),
    ('lector', '$2a$10$CSjGkOZdgbRxKRIH.wNES.WKkxddU33OLniOYLQK5iWtHllUvE1Ke', 'Lector')
) AS v(username, password, fullname)
WHERE NOT EXISTS (SELECT 1 FROM users u WHERE u.username = v.username);

-- Roles (the nubaRoles of context/root-web.xml), valid in every organization: ADMIN (administration),
-- DESAR (back office: descriptions, authorities, user lists, disposals), USER (own profile) and PUBLIC (search
-- and views; the settings opac.web.user.*.default.roles also give PUBLIC, and USER once logged in).
INSERT INTO user_authority (id_user, authority, organization)
SELECT u.id_user, v.authority, NULL
FROM (VALUES ('admin', 'ADMIN'), ('admin', 'DESAR'), ('admin', 'USER'), ('admin', 'PUBLIC'),
             ('lector', 'USER'), ('lector', 'PUBLIC')) AS v(username, authority)
JOIN users u ON u.username = v.username
WHERE NOT EXISTS (SELECT 1 FROM user_authority a WHERE a.id_user = u.id_user AND a.authority = v.authority);

-- Settings that the code reads with no default of its own.
INSERT INTO settings (name, value)
SELECT v.name, v.value
FROM (VALUES
    ('resources.store.folder', 'data/store'),
    ('resources.thumbnails.folder', 'data/thumbnails'),
    ('opac.web.attachmentsFolder', 'data/store'),
    ('opac.web.applicationName', 'Catálogo del Archivo General'),
    ('opac.web.applicationDescription', 'Archivo General')
) AS v(name, value)
WHERE NOT EXISTS (SELECT 1 FROM settings s WHERE s.name = v.name);

-- One archive.
INSERT INTO archive (archive, archive_code)
SELECT 'Archivo General', 'AG'
WHERE NOT EXISTS (SELECT 1 FROM archive WHERE archive_code = 'AG');

-- Description levels, from the top down (short codes as the code names them: GF, FO, SC, PI).
INSERT INTO description_level (description_level, hierarchy, short_desc)
SELECT v.description_level, v.hierarchy, v.short_desc
FROM (VALUES
    ('Grupo de fondos', 1, 'GF'),
    ('Fondo', 2, 'FO'),
    ('Sección', 3, 'SC'),
    ('Serie', 4, 'SE'),
    ('Unidad documental compuesta', 5, 'UC'),
    ('Unidad documental simple', 6, 'PI')
) AS v(description_level, hierarchy, short_desc)
WHERE NOT EXISTS (SELECT 1 FROM description_level d WHERE d.short_desc = v.short_desc);

-- Editors used by the description form.
INSERT INTO class_editor (class_name)
SELECT v.class_name
FROM (VALUES
    ('es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedientRequirable'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ScopeContentEditor')
) AS v(class_name)
WHERE NOT EXISTS (SELECT 1 FROM class_editor c WHERE c.class_name = v.class_name);

-- The description form (type D) and its fields.
INSERT INTO form (title, description, type, subtype, form_order)
SELECT 'Descripción general', 'Formulario de descripción archivística', 'D', NULL, 1
WHERE NOT EXISTS (SELECT 1 FROM form WHERE type = 'D' AND title = 'Descripción general');

INSERT INTO field (id_form, label, requiered, editable, visible, id_class_editor, field_order)
SELECT f.id_form, v.label, v.requiered, TRUE, TRUE, c.id_class_editor, v.field_order
FROM (VALUES
    (1, 'Título', TRUE, 'es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedientRequirable'),
    (2, 'Nivel de descripción', TRUE, 'es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel'),
    (3, 'Nivel superior', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel'),
    (4, 'Fecha', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor'),
    (5, 'Alcance y contenido', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.ScopeContentEditor')
) AS v(field_order, label, requiered, class_name)
JOIN form f ON f.type = 'D' AND f.title = 'Descripción general'
JOIN class_editor c ON c.class_name = v.class_name
WHERE NOT EXISTS (SELECT 1 FROM field x WHERE x.id_form = f.id_form AND x.field_order = v.field_order);

-- The title field seeded before with the deprecated TitleEditor, which never marks its text area required,
-- gets the title editor that honours the field's required flag.
UPDATE field SET id_class_editor = (SELECT c.id_class_editor FROM class_editor c
    WHERE c.class_name = 'es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedientRequirable')
WHERE field_order = 1
  AND id_form IN (SELECT f.id_form FROM form f WHERE f.type = 'D' AND f.title = 'Descripción general')
  AND id_class_editor IN (SELECT c.id_class_editor FROM class_editor c
    WHERE c.class_name = 'es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditor');

-- Description editor: every editor class the form fields can name (ComponentsFactory builds them by
-- class name), and more fields for the description form: one of each kind of editor (separator,
-- component, authority lists, drop-down, text, text area, check box, repeated data fields, attachments,
-- hidden), with default values (${...}: counters, session archive) and editor settings (JSON).
INSERT INTO class_editor (class_name)
SELECT v.class_name
FROM (VALUES
    ('es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.DocumentTypes'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.Localization'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.NewEntries'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.Place'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.Signature'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.TitleDocument'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedient'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedientRequirable'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.ValuationElimination'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.Adquisitions'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.DiplomaticDescriptions'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.GenericSubfieldList'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.InstitutionsAuthorities'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.MattersAuthorities'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.MeetingsAuthorities'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.PersonsAuthorities'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.PlacesAuthorities'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.ProducerDates'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.ProducerDatesDocument'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.Resources'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.Revisions'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.ThemesAccessPoint'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.TitleNumbers'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.lists.TitlePlaces'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.AuthorityEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.AuthorityFondoEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.AutorEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.AutorRightsEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.BibliographicalPublicactionEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.CenterEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ConservationDropDownChoiceEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ConservationEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ConservationStateEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ContentEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.CopiesLocationEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.CustodialHistoryEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DateDocumentEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DescriptionLevelEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DescriptionRulesEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DescriptionTools'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DimensionEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DimensionExpedientEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DiplomaticDescriptionEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DisposalEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ExtensionEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ExternalFeaturesEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.GeneralNoteEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.GenericDatafieldRepeaterEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.GenericDropDownChoiceEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelCheckBoxEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextAreaEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.HostItemEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ImageColorEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.InstitutionalHistoryEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.LabelSeparator'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.LanguageEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.MarcRecordEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.NotesEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.OldMaterialEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.OldSignatureEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.OrganizationEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.OrientationEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.OriginalsLocationEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.OwnerEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ProducerDatesEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ProductorEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.PublicationEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.PublisherNotesEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.QuantityEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ReferenceCodeEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.RelatedDocumentsEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.RelatedMaterialEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.RestrictionsOnAccessNoteEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.RevisionsHiddenEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ScopeContentEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.SecurityEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.SignatureExpedientEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.SignatureFondoEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.SuperiorLevelEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.SupportEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditorSingle')
) AS v(class_name)
WHERE NOT EXISTS (SELECT 1 FROM class_editor c WHERE c.class_name = v.class_name);

INSERT INTO field (id_form, label, requiered, editable, visible, id_class_editor, field_order, default_value, init_editor)
SELECT f.id_form, v.label, v.requiered, TRUE, TRUE, c.id_class_editor, v.field_order, v.default_value, v.init_editor
FROM (VALUES
    (6, 'Identificación y localización', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.LabelSeparator', NULL, NULL),
    (7, 'Signatura', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.Signature', '{"defaultValues":[{"componentPath":"child:countryBorder:countryTF","value":"ES"},{"componentPath":"child:archiveBorder:archiveTF","value":"${archiveCode}"},{"componentPath":"child:orderBorder:orderTF","value":"${counter(signatura),number,#}"}]}', NULL),
    (8, 'Personas', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.lists.PersonsAuthorities', NULL, NULL),
    (9, 'Lugares', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.lists.PlacesAuthorities', NULL, NULL),
    (10, 'Materias', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.lists.ThemesAccessPoint', NULL, NULL),
    (11, 'Soporte', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.GenericDropDownChoiceEditor', NULL, '{"initFields":{"modelMarcfield":"340","modelMarcSubfield":"a"},"components":[{"componentPath":"form:dropDownChoice","properties":{"choices":["Papel","Pergamino","Fotograf\u00eda","Digital"]}}]}'),
    (12, 'Idioma', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextEditor', NULL, '{"initFields":{"modelMarcfield":"546","modelMarcSubfield":"a"},"sizeTextField":{"size":30,"maxLength":100,"minLength":0}}'),
    (13, 'Notas', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextAreaEditor', NULL, '{"initFields":{"modelMarcfield":"500","modelMarcSubfield":"a"},"repeteable":true,"sizeTextArea":{"rows":3,"cols":80}}'),
    (14, 'Digitalizado', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelCheckBoxEditor', NULL, '{"initFields":{"modelMarcfield":"533","modelMarcSubfield":"a"}}'),
    (15, 'Documentos relacionados', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.GenericDatafieldRepeaterEditor', NULL, '{"componentRepeteable":true,"components":[{"componentPath":"es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextEditor","properties":{"initFields.modelMarcfield":"544","initFields.modelMarcSubfield":"d","labelField":"T\u00edtulo"}},{"componentPath":"es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextEditor","properties":{"initFields.modelMarcfield":"544","initFields.modelMarcSubfield":"a","labelField":"Custodio"}}]}'),
    (16, 'Recursos', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.lists.Resources', NULL, NULL),
    (17, 'Revisado', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.RevisionsHiddenEditor', NULL, '{"comprobadoSiTF":{"modelMarcRef":{"modelMarcfield":"091","modelMarcSubfield":"p"}},"comprobadoFechaTF":{"modelMarcRef":{"modelMarcfield":"091","modelMarcSubfield":"z"}}}')
) AS v(field_order, label, requiered, class_name, default_value, init_editor)
JOIN form f ON f.type = 'D' AND f.title = 'Descripción general'
JOIN class_editor c ON c.class_name = v.class_name
WHERE NOT EXISTS (SELECT 1 FROM field x WHERE x.id_form = f.id_form AND x.field_order = v.field_order);

-- The user list that names the thumbnail of a resource by the prefix of its name (resourceThumbnailIdentifierGenerator);
-- its values are entered on the user lists page (/desar/admin/userlist).
INSERT INTO user_list (list_key, description)
SELECT 'thumbnails', 'Miniaturas por prefijo del nombre del recurso'
WHERE NOT EXISTS (SELECT 1 FROM user_list WHERE list_key = 'thumbnails');
